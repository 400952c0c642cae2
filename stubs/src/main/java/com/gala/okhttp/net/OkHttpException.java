// Stand-in for the maker's network library com.gala.okhttp (not served); it is not the real library.
package com.gala.okhttp.net;

/** A failed request: ecode is the server's code, or -1 for a network error, -2 for an unreadable answer. */
public class OkHttpException extends Exception {

    private final int ecode;
    private final String emsg;

    public OkHttpException(int ecode, String emsg) {
        super(ecode + ": " + emsg);
        this.ecode = ecode;
        this.emsg = emsg;
    }

    public int getEcode() {
        return ecode;
    }

    public String getEmsg() {
        return emsg;
    }
}
