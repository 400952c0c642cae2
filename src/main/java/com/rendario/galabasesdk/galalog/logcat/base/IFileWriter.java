package com.rendario.galabasesdk.galalog.logcat.base;

/**
 * 日志文件写入器：LogcatFileWritingTask 把读到的每一行 logcat 交给它写入文件
 */
public interface IFileWriter {

    void writeLine(String line);

    /**
     * 关闭写入流，之后的 writeLine 由实现决定是否重新打开
     */
    void close();

}
