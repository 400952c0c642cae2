package com.rendario.galapushsdk.push.core;

public final class R {

    private R() {
    }

    public static final class attr {

        public static final int emojiFilterable=0x7f0300eb;

        public static final int filterSpace=0x7f0300f2;

        public static final int inputLength=0x7f03012a;

        public static final int inputTypeEnum=0x7f03012b;

        public static final int maxNum=0x7f030192;

        private attr() {
        }
    }

    public static final class color {

        public static final int colorTransparent=0x7f05005c;

        private color() {
        }
    }

    public static final class drawable {

        public static final int ic_music_close_gray_36dp=0x7f07010e;

        public static final int ic_music_next_gray_36dp=0x7f07010f;

        public static final int ic_music_pause_gray_36dp=0x7f070110;

        public static final int ic_music_play_gray_36dp=0x7f070111;

        public static final int ic_music_prev_gray_36dp=0x7f070112;

        public static final int roundshape=0x7f070132;

        private drawable() {
        }
    }

    public static final class id {

        public static final int close=0x7f080129;

        public static final int pic=0x7f0801e3;

        public static final int vp=0x7f080267;

        private id() {
        }
    }

    public static final class layout {

        public static final int activity_pinchimage=0x7f0b001c;

        public static final int photo_item=0x7f0b007d;

        private layout() {
        }
    }

    public static final class styleable {

        public static final int[] GalaBaseEmojiFilterEditText={0x7f0300eb, 0x7f0300f2, 0x7f03012a, 0x7f03012b, 0x7f030192};

        public static final int GalaBaseEmojiFilterEditText_emojiFilterable=0;

        public static final int GalaBaseEmojiFilterEditText_filterSpace=1;

        public static final int GalaBaseEmojiFilterEditText_inputLength=2;

        public static final int GalaBaseEmojiFilterEditText_inputTypeEnum=3;

        public static final int GalaBaseEmojiFilterEditText_maxNum=4;

        private styleable() {
        }
    }

    public static final class xml {

        public static final int gala_file_provider_paths=0x7f110000;

        private xml() {
        }
    }
}
