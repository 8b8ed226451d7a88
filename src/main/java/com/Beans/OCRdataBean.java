package com.Beans;

import java.util.List;

/**
 * Parses the answer of the web-image OCR service called in TextExtractionActivity.getOCRImage.
 */
public class OCRdataBean {
    private List<WordsResultBean> words_result;

    public List<WordsResultBean> getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
