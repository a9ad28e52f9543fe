/*
 * Wraps a string with an int kind that decides how toString renders it: kind 0 returns the text
 * itself, kind 2 wraps it in angle brackets, and any other kind falls back to Object.toString. The
 * six named constants all use kind 0, so each prints exactly its own name.
 */
package unnamed;

import android.content.Context;

public final class AssumeMode {
    public static volatile SharedProvider cachedProvider;
    public static AssumeMode cachedInstance;
    public static final AssumeMode ASSUME_AES_GCM = new AssumeMode("ASSUME_AES_GCM", 0);
    public static final AssumeMode ASSUME_XCHACHA20POLY1305 = new AssumeMode("ASSUME_XCHACHA20POLY1305", 0);
    public static final AssumeMode ASSUME_CHACHA20POLY1305 = new AssumeMode("ASSUME_CHACHA20POLY1305", 0);
    public static final AssumeMode ASSUME_AES_CTR_HMAC = new AssumeMode("ASSUME_AES_CTR_HMAC", 0);
    public static final AssumeMode ASSUME_AES_EAX = new AssumeMode("ASSUME_AES_EAX", 0);
    public static final AssumeMode ASSUME_AES_GCM_SIV = new AssumeMode("ASSUME_AES_GCM_SIV", 0);
    public static final Object lock = new Object();

    public final int kind;
    public String text;

    public AssumeMode(String content, int type) {
        this.text = content;
        this.kind = type;
    }

    /**
     * Leaves text null, so toString returns null for kind 0 and "<null>" for kind 2.
     */
    public AssumeMode(int type) {
        this.kind = type;
    }


    // The text is resolved through the context when the source asks for it.
    public AssumeMode(Context context, TextSource details) {
        // Kind 1 is not a case in toString, so instances built here print through Object.toString
        // rather than their resolved text.
        this.kind = 1;
        this.text = details.needsResolving() ?
                ResourceLookup.resolve(context, details.getText()) : details.getText();
    }


    @Override
    public String toString() {
        switch (this.kind) {
            case 2:
                return "<" + this.text + ">";
            case 0:
                return this.text;
            default:
                return super.toString();
        }
    }
}
