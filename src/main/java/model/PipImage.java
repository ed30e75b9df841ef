package model;

import java.io.Serializable;

/**
 * One PIP frame of the online catalogue: its sample (preview), thumbnail (mask) and original
 * (frame) URLs. Kept with Paper in the "pip_images" history.
 */
public class PipImage implements Serializable {
    public String imageUrl;
    public String thumbUrl;
    public String originalUrl;

    /**
     * The arguments go in the order sample, thumbnail, original; all three are Strings, so a swap
     * still compiles.
     */
    public PipImage(String imageUrl, String thumbUrl, String originalUrl) {
        this.imageUrl = imageUrl;
        this.thumbUrl = thumbUrl;
        this.originalUrl = originalUrl;
    }
}
