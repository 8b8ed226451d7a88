package com.aspose.words;

import java.io.InputStream;

/**
 * Stand-in for Aspose.Words' License (licensed, not served): it accepts no licence — every
 * setLicense call is refused, so the converter never counts as licensed here.
 */
public class License {

    public void setLicense(InputStream licenseStream) throws Exception {
        throw new IllegalStateException("Aspose.Words licence refused: no licence can be checked here");
    }
}
