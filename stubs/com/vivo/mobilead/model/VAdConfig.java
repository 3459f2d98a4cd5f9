// Stand-in for the vivo ad SDK's init config: only the media id matters to the stand-in.
package com.vivo.mobilead.model;

public class VAdConfig {
    private final String mediaId;

    private VAdConfig(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public static class Builder {
        private String mediaId;

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        /** The stand-in writes no debug output, so the flag is not kept. */
        public Builder setDebug(boolean debug) {
            return this;
        }

        /** The stand-in reads no device data, so the controller is not kept. */
        public Builder setCustomController(VCustomController controller) {
            return this;
        }

        public VAdConfig build() {
            return new VAdConfig(mediaId);
        }
    }
}
