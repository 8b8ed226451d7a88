package com.soldaVel;

import java.util.List;

/**
 * The printer-model catalogue as com.Utils.PrintModelUtils serves it in JSON: one DataBean per model,
 * built positionally in the order of its fields below.
 */
public class PrinterModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /** The model's name, e.g. "X7". */
        private String modelNo;
        /**
         * 1: a Wi-Fi model. It gets its device id and user on connect (BluetoothUtils), its row in
         * the printer list offers Wi-Fi setup and firmware upgrades, and it prints the AI code page.
         */
        private int model;
        /** Paper width class: 2, 3, 4 (inches) or 8 (A4). */
        private int size;
        /** Printable width in dots. */
        private int paperSize;
        /** Width in dots of one line of print data. */
        private int imgSize;
        /** Dots per millimetre. */
        private int oneLength;
        /** Prefix of the printer's Bluetooth name. */
        private String headName;
        /** The connection may ask for imgMTU. */
        private boolean canChangeMTU;
        /** Resolution in dots per inch. */
        private int devSize;
        /** Print speed for text. */
        private int textPrintSpeed;
        /** Print speed for pictures. */
        private int imgPrintSpeed;
        /** MTU asked for when canChangeMTU. */
        private int imgMTU;
        /** The printer reports its own device id. */
        private boolean hasId;
        /** Feed between prints. */
        private int lineSpace;
        /** Default concentration level. */
        private int defConcentration;
        /** Heating energy, light. */
        private int lightEneragy;
        /** Heating energy, moderate. */
        private int moderationEneragy;
        /** Heating energy, thick. */
        private int thickEneragy;
        /** Heating energy on label paper. */
        private int labelEneragy;
        /** Print data is compressed. */
        private boolean newCompress;
        /** Connects over classic Bluetooth (SPP) instead of BLE. */
        private boolean useSPP;
        /** Takes the LY print-data format. */
        private boolean newFormat;
        /** Prints on label paper. */
        private boolean canPrintLabel;
        /** The label sensor's reading on a label, until one is learnt (SP label_defNum + model). */
        private String labelValue;
        /** Feed that brings a label back to the tear edge. */
        private int backPaperNum;
        /** How the label gap is detected: 1 or 2. */
        private int detectionValue;

        public DataBean(String modelNo, int model, int size, int paperSize, int imgSize, int oneLength, String headName, boolean canChangeMTU, int devSize, int textPrintSpeed, int imgPrintSpeed, int imgMTU, boolean hasId, int lineSpace, int defConcentration, int lightEneragy, int moderationEneragy, int thickEneragy, int labelEneragy, boolean newCompress, boolean useSPP, boolean newFormat, boolean canPrintLabel, String labelValue, int backPaperNum, int detectionValue) {
            this.modelNo = modelNo;
            this.model = model;
            this.size = size;
            this.paperSize = paperSize;
            this.imgSize = imgSize;
            this.oneLength = oneLength;
            this.headName = headName;
            this.canChangeMTU = canChangeMTU;
            this.devSize = devSize;
            this.textPrintSpeed = textPrintSpeed;
            this.imgPrintSpeed = imgPrintSpeed;
            this.imgMTU = imgMTU;
            this.hasId = hasId;
            this.lineSpace = lineSpace;
            this.defConcentration = defConcentration;
            this.lightEneragy = lightEneragy;
            this.moderationEneragy = moderationEneragy;
            this.thickEneragy = thickEneragy;
            this.labelEneragy = labelEneragy;
            this.newCompress = newCompress;
            this.useSPP = useSPP;
            this.newFormat = newFormat;
            this.canPrintLabel = canPrintLabel;
            this.labelValue = labelValue;
            this.backPaperNum = backPaperNum;
            this.detectionValue = detectionValue;
        }

        public String getModelNo() {
            return modelNo;
        }

        public int getModel() {
            return model;
        }

        public int getSize() {
            return size;
        }

        public int getPaperSize() {
            return paperSize;
        }

        public int getImgSize() {
            return imgSize;
        }

        public int getOneLength() {
            return oneLength;
        }

        public String getHeadName() {
            return headName;
        }

        public boolean isCanChangeMTU() {
            return canChangeMTU;
        }

        public int getDevSize() {
            return devSize;
        }

        public int getTextPrintSpeed() {
            return textPrintSpeed;
        }

        public int getImgPrintSpeed() {
            return imgPrintSpeed;
        }

        public int getImgMTU() {
            return imgMTU;
        }

        public boolean isHasId() {
            return hasId;
        }

        public int getLightEneragy() {
            return lightEneragy;
        }

        public int getModerationEneragy() {
            return moderationEneragy;
        }

        public int getThickEneragy() {
            return thickEneragy;
        }

        public int getLabelEneragy() {
            return labelEneragy;
        }

        public boolean isNewCompress() {
            return newCompress;
        }

        public boolean isUseSPP() {
            return useSPP;
        }

        public boolean isNewFormat() {
            return newFormat;
        }

        public boolean isCanPrintLabel() {
            return canPrintLabel;
        }

        public String getLabelValue() {
            return labelValue;
        }

        public int getBackPaperNum() {
            return backPaperNum;
        }

        public int getDetectionValue() {
            return detectionValue;
        }
    }
}
