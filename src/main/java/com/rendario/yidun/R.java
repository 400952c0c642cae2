package com.rendario.yidun;

public final class R {
    private R() {
    }
    public static final class attr {
        private attr() {
        }
        public static final int emojiFilterable = 2130903275;
        public static final int filterSpace = 2130903282;
        public static final int inputLength = 2130903338;
        public static final int inputTypeEnum = 2130903339;
        public static final int maxNum = 2130903442;
    }
    public static final class color {
        private color() {
        }
        public static final int colorTransparent = 2131034204;
    }
    public static final class drawable {
        private drawable() {
        }
        public static final int ic_music_close_gray_36dp = 2131165454;
        public static final int ic_music_next_gray_36dp = 2131165455;
        public static final int ic_music_pause_gray_36dp = 2131165456;
        public static final int ic_music_play_gray_36dp = 2131165457;
        public static final int ic_music_prev_gray_36dp = 2131165458;
        public static final int roundshape = 2131165490;
    }
    public static final class id {
        private id() {
        }
        public static final int close = 2131231017;
        public static final int pic = 2131231203;
        public static final int vp = 2131231335;
    }
    public static final class layout {
        private layout() {
        }
        public static final int activity_pinchimage = 2131427356;
        public static final int photo_item = 2131427453;
    }
    public static final class styleable {
        private styleable() {
        }
        public static final int GalaBaseEmojiFilterEditText_emojiFilterable = 0;
        public static final int GalaBaseEmojiFilterEditText_filterSpace = 1;
        public static final int GalaBaseEmojiFilterEditText_inputLength = 2;
        public static final int GalaBaseEmojiFilterEditText_inputTypeEnum = 3;
        public static final int GalaBaseEmojiFilterEditText_maxNum = 4;
        public static final int[] GalaBaseEmojiFilterEditText = { 2130903275, 2130903282, 2130903338, 2130903339, 2130903442 };
    }
    public static final class xml {
        private xml() {
        }
        public static final int gala_file_provider_paths = 2131820544;
    }
}
