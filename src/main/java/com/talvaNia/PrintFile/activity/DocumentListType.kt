/*
 * Gives Gson the full List<Document> type for parsing stored JSON.
 */
package com.talvaNia.PrintFile.activity

import com.Utils.Document
import com.google.gson.reflect.TypeToken

class DocumentListType : TypeToken<List<Document>>()
