/*
 * Holds the word entries; each DataBean carries an id, the word, British and American phonetic
 * spellings and pronunciations, a list of meanings by word type, and example sentences. DataBean
 * and both of its nested classes are Serializable, so a whole entry, lists included, can go
 * through Java serialization.
 */
package com.Beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the answers of AppUrl.searchEnglishWord and AppUrl.searchEnglishWordById.
 */
public class EnglishDictionaryBean {
    /**
     * data itself has no initializer and stays null when the answer lacks it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Any field added to DataBean or to its nested classes must also be Serializable, or
     * serializing an entry throws NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String word;
        private String yinbiao_England;
        private String yinbiao_USA;
        private String pronounce_England;
        private String pronounce_USA;
        /**
         * Both lists start empty, so a fresh or partly filled DataBean gives empty lists instead
         * of null; the getters return the live lists.
         */
        private List<WordDescriptionsBean> wordDescriptions = new ArrayList<>();
        private List<SentencesBean> sentences = new ArrayList<>();

        public String getId() {
            return id;
        }

        public String getWord() {
            return word;
        }

        public String getYinbiao_England() {
            return yinbiao_England;
        }

        public String getYinbiao_USA() {
            return yinbiao_USA;
        }

        public String getPronounce_England() {
            return pronounce_England;
        }

        public String getPronounce_USA() {
            return pronounce_USA;
        }

        public List<WordDescriptionsBean> getWordDescriptions() {
            return wordDescriptions;
        }

        public List<SentencesBean> getSentences() {
            return sentences;
        }

        public static class WordDescriptionsBean implements Serializable {
            private String wordType;
            private String wordDes;

            public String getWordType() {
                return wordType;
            }

            public String getWordDes() {
                return wordDes;
            }
        }

        public static class SentencesBean implements Serializable {
            private String englishSentence;
            private String chineseSentence;
            private String sentenceSound;
            /**
             * type is the only field in an entry that can be changed after parsing.
             */
            private int type;

            public String getEnglishSentence() {
                return englishSentence;
            }

            public String getChineseSentence() {
                return chineseSentence;
            }

            public String getSentenceSound() {
                return sentenceSound;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
