/*
 * Keeps one reusable encryption pattern bound to a MediaCodec.CryptoInfo; update rewrites the
 * pattern's two block counts and reapplies it to that info.
 */
package unnamed;

import android.media.MediaCodec;

public final class CryptoPatternHolder {
    public final MediaCodec.CryptoInfo cryptoInfo;
    public final MediaCodec.CryptoInfo.Pattern pattern;

    public CryptoPatternHolder(MediaCodec.CryptoInfo cryptoInfo) {
        this.cryptoInfo = cryptoInfo;
        this.pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public final void update(int i, int i2) {
        this.pattern.set(i, i2);
        this.cryptoInfo.setPattern(this.pattern);
    }
}
