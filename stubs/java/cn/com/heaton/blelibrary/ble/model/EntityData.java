package cn.com.heaton.blelibrary.ble.model;

/**
 * Stand-in for EntityData of the BLE library (cn.com.heaton.blelibrary, not served): a payload to
 * write to the device at an address in packets of packLength bytes, delay milliseconds apart.
 */
public class EntityData {
    private final String address;
    private final byte[] data;
    private final int packLength;
    private final long delay;

    private EntityData(Builder builder) {
        address = builder.address;
        data = builder.data;
        packLength = builder.packLength;
        delay = builder.delay;
    }

    public String getAddress() {
        return address;
    }

    public byte[] getData() {
        return data;
    }

    public int getPackLength() {
        return packLength;
    }

    public long getDelay() {
        return delay;
    }

    public static class Builder {
        private String address;
        private byte[] data;
        private int packLength = 20;
        private long delay;

        /**
         * The stand-in writes packet after packet, each as long as the rest of the data allows, so
         * the write mode and the padding of the last packet make no difference to it.
         */
        public Builder setAutoWriteMode(boolean autoWriteMode) {
            return this;
        }

        public Builder setLastPackComplete(boolean lastPackComplete) {
            return this;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setData(byte[] data) {
            this.data = data;
            return this;
        }

        public Builder setPackLength(int packLength) {
            this.packLength = packLength;
            return this;
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public EntityData build() {
            return new EntityData(this);
        }
    }
}
