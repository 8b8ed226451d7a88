/*
 * Orders files newest first by last-modified time, turning the long difference into -1, 0 or 1 so
 * that large gaps cannot overflow an Int result.
 */
package com.talvaNia.PrintFile.activity

import com.blankj.utilcode.util.FileUtils
import java.io.File

class FileTimeComparator : Comparator<File> {
    override fun compare(o1: File, o2: File): Int {
        // 按修改时间从新到旧排序
        val l = (FileUtils.getFileLastModified(o2) - FileUtils.getFileLastModified(o1))
        if (l > 0) {
            return 1
        } else if (l < 0) {
            return -1
        }
        return 0
    }
}
