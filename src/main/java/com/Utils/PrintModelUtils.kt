/*
 * Builds JSON strings that list printer entries for a few fixed selections. The companion object
 * holds one mutable PrinterModel.DataBean per entry. Each getter makes a new ArrayList, appends
 * its chosen entries in a set order, stores the list as the data of a new PrinterModel and
 * serializes that with GsonUtils. The only state shared between calls is the companion vars, so
 * reassigning one of them changes the output of every later call that selects it.
 */
package com.Utils

import com.blankj.utilcode.util.GsonUtils
import com.soldaVel.PrinterModel

/**
 * Instances hold no state. Every member is reached through the companion, as in
 * PrintModelUtils.getData(name).
 */
class PrintModelUtils {
    /**
     * Property initializers here run in textual order the first time the companion is touched. The
     * getters sit above the entries they reference, but an outside call only runs after every var
     * has been assigned.
     */
    companion object {
        /**
         * Returns the broadest selection in this class: 49 entries, each added once. The JSON
         * array keeps the same order as the add calls below, so moving a line changes the position
         * of that element in the output. Every entry chosen by the other getters appears here as
         * well.
         */
        fun getData(appName: String): String {
            // A new list on each call means a caller that edits one returned result cannot affect
            // another. The DataBean objects themselves are still the shared companion instances.
            val list = ArrayList<PrinterModel.DataBean>()
            list.add(xw001)
            list.add(xw003)
            list.add(jx001)
            list.add(jxm008)
            list.add(m01)
            list.add(gb01)
            list.add(gb02)
            list.add(gb03)
            list.add(gb04)
            list.add(gb05)
            list.add(gb06)
            list.add(an01)
            list.add(ly01)
            list.add(ly02)
            list.add(ly03)
            list.add(ly05)
            list.add(ai01)
            list.add(ly10)
            list.add(ly11)
            list.add(pr07)
            list.add(pr02)
            list.add(p10)
            list.add(_58p5)
            list.add(WL01)
            list.add(p5ai)
            list.add(x5)
            list.add(x7)
            list.add(s101)
            list.add(s102)
            list.add(x1)
            list.add(x8l)
            list.add(x8w)
            list.add(x8)
            list.add(x9)
            list.add(x6h)
            list.add(x6)
            list.add(s01)
            list.add(pr30)
            list.add(pr35)
            list.add(pr88)
            list.add(pr89)
            list.add(A42II)
            list.add(gt01)
            list.add(gt02)
            list.add(gt03)
            list.add(gt04)
            list.add(gt08)
            list.add(lt01)
            list.add(m2)
            // The model is built empty and given its data afterwards. The JSON therefore reflects
            // whatever the vars hold at the moment of the call, not their values when the class
            // was loaded.
            val printerModel = PrinterModel()
            printerModel.data = list
            // GsonUtils serializes the whole PrinterModel object, so the list appears as a nested
            // array under the model's data field rather than as the top-level value.
            return GsonUtils.toJson(printerModel)
        }

        /**
         * Serializes exactly three entries in the order gb03, gb06, s101. gb03 and gb06 share the
         * same argument values apart from their name strings.
         */
        fun getGelin(): String {
            val list = ArrayList<PrinterModel.DataBean>()
            list.add(gb03)
            list.add(gb06)
            list.add(s101)
            val printerModel = PrinterModel()
            printerModel.data = list
            return GsonUtils.toJson(printerModel)
        }

        /**
         * Serializes ten entries: all six GB entries in order, then gt01, gt02, s101 and x5. The
         * list is otherwise built the same way as in getData.
         */
        fun getYiYiTong(): String {
            val list = ArrayList<PrinterModel.DataBean>()
            list.add(gb01)
            list.add(gb02)
            list.add(gb03)
            list.add(gb04)
            list.add(gb05)
            list.add(gb06)
            list.add(gt01)
            list.add(gt02)
            list.add(s101)
            list.add(x5)
            val printerModel = PrinterModel()
            printerModel.data = list
            return GsonUtils.toJson(printerModel)
        }

        /**
         * Wraps the single s101 entry. Even with one element, the data field still serializes as a
         * JSON array, so readers must index into it rather than expect an object.
         */
        fun getBole(): String {
            val list = ArrayList<PrinterModel.DataBean>()
            list.add(s101)
            val printerModel = PrinterModel()
            printerModel.data = list
            return GsonUtils.toJson(printerModel)
        }

        /**
         * Same shape as getBole, but its one element is gb03.
         */
        fun getShuanghou(): String {
            val list = ArrayList<PrinterModel.DataBean>()
            list.add(gb03)
            val printerModel = PrinterModel()
            printerModel.data = list
            return GsonUtils.toJson(printerModel)
        }

        /**
         * Every entry passes the same 26 positional arguments to the DataBean constructor: a name
         * string, then ints, a prefix string, a boolean, more ints and booleans, a string, and two
         * final ints. Because the arguments are positional, adding or dropping one shifts the
         * meaning of every later slot, so edits must keep the count and order exactly.
         */
        var xw001 = PrinterModel.DataBean(
                "XW001", 0, 2, 384, 384, 8, "PR20-", false,
                200, 45, 35, 0, false, 2, 2, 0, 0, 0, 0, false, false, false, false, "0", 0, 0
        )
        var xw002 = PrinterModel.DataBean(
                "XW002", 0, 2, 576, 576, 12, "PR30-", false,
                300, 45, 35, 0, true, 2, 2, 0, 0, 0, 0, false, false, false, false, "0", 0, 0
        )
        /**
         * Apart from the two strings, the argument values match m01, pr07 and p5ai. A change to
         * one of these four is not carried over to the others.
         */
        var xw003 = PrinterModel.DataBean(
                "XW003", 1, 2, 384, 384, 8, "PR25-", false,
                200, 45, 25, 0, true, 2, 5, 0, 0, 0, 0, false, false, false, false, "0", 0, 0
        )
        var xw004 = PrinterModel.DataBean(
                "XW004", 1, 2, 576, 576, 12, "PRM30-", false,
                300, 45, 35, 0, true, 2, 2, 0, 0, 0, 0, false, false, false, false, "0", 0, 0
        )
        /**
         * The fourth and fifth ints differ here (576 versus 384), whereas most entries pass the
         * same value in both slots.
         */
        var xw005 = PrinterModel.DataBean(
                "XW005", 1, 3, 576, 384, 8, "", false,
                200, 45, 45, 0, true, 2, 2, 0, 0, 0, 0, false, false, false, false, "0", 0, 0
        )
        var xw006 = PrinterModel.DataBean(
                "XW006", 1, 3, 576, 576, 12, "", false,
                300, 45, 35, 0, true, 2, 2, 0, 0, 0, 0, false, false, false, false, "0", 0, 0
        )
        var xw007 = PrinterModel.DataBean(
                "XW007", 1, 4, 384, 384, 8, "", true,
                200, 45, 45, 183, true, 2, 2, 0, 0, 0, 0, false, false, false, false, "0", 0, 0
        )
        var xw008 = PrinterModel.DataBean(
                "XW008", 1, 4, 576, 576, 12, "", true,
                300, 45, 35, 183, true, 2, 2, 0, 0, 0, 0, false, false, false, false, "0", 0, 0
        )
        var xw009 = PrinterModel.DataBean(
                "XW009", 0, 2, 384, 384, 8, "P25-", false,
                200, 45, 45, 0, true, 2, 2, 0, 0, 0, 0, false, false, false, false, "0", 0, 0
        )
        var jx001 = PrinterModel.DataBean(
                "JX001", 0, 2, 384, 384, 8, "JX01-", false,
                200, 90, 45, 0, true, 2, 3, 0, 0, 0, 0, false, false, false, false, "0", 0, 0
        )
        var jx002 = PrinterModel.DataBean(
                "JX002", 0, 2, 576, 576, 12, "JX02-", true,
                300, 30, 25, 183, false, 2, 2, 0, 0, 0, 0, false, false, false, false, "0", 0, 0
        )
        var jx003 = PrinterModel.DataBean(
                "JX003", 0, 4, 832, 832, 16, "JX03-", true,
                200, 20, 20, 183, true, 2, 2, 0, 0, 0, 0, false, false, false, false, "0", 0, 0
        )
        var jx004 = PrinterModel.DataBean(
                "JX004", 0, 4, 1280, 1280, 24, "JX04-", true,
                300, 60, 20, 183, true, 2, 2, 0, 0, 0, 0, false, false, false, false, "0", 0, 0
        )
        var jx005 = PrinterModel.DataBean(
                "JX005", 0, 8, 1600, 1728, 8, "JX05-", true,
                200, 90, 20, 183, true, 3, 2, 0, 0, 0, 0, false, false, false, false, "0", 0, 0
        )
        /**
         * The first string argument is JXM800, which does not match the property name. Any lookup
         * by that string must use JXM800.
         */
        var jxm008 = PrinterModel.DataBean(
                "JXM800", 0, 8, 1600, 1728, 8, "GG-D2100-", true,
                200, 26, 25, 183, true, 2, 4, 5, 10, 12, 9, true, true, true, false, "0", 0, 0
        )
        var m01 = PrinterModel.DataBean(
                "M01", 1, 2, 384, 384, 8, "M01-", false,
                200, 45, 25, 0, true, 2, 5, 0, 0, 0, 0, false, false, false, false, "0", 0, 0
        )
        var gb01 = PrinterModel.DataBean(
                "GB01", 0, 2, 384, 384, 8, "GB01-", true,
                200, 35, 25, 63, false, 4, 6, 8000, 12000, 17500, 0, false, false, false, false, "0", 0, 0
        )
        var gb02 = PrinterModel.DataBean(
                "GB02", 0, 2, 384, 384, 8, "GB02-", true,
                200, 26, 25, 83, false, 2, 6, 8600, 12000, 16000, 0, false, false, false, false, "0", 0, 0
        )
        /**
         * The argument values are identical to gb06 except for the two strings. The last three
         * arguments are a string and two ints that differ from the "0", 0, 0 most entries pass.
         */
        var gb03 = PrinterModel.DataBean(
                "GB03", 0, 2, 384, 384, 8, "GB03-", true,
                200, 10, 10, 83, true, 2, 6, 9000, 9000, 9000, 8000, true, false, false, true, "1", 45, 1
        )
        var gb04 = PrinterModel.DataBean(
                "GB04", 0, 2, 384, 384, 8, "GB04-", true,
                200, 26, 25, 83, false, 4, 6, 8600, 12000, 16000, 0, true, false, false, false, "0", 0, 0
        )
        var gb05 = PrinterModel.DataBean(
                "GB05", 0, 2, 384, 384, 8, "GB05-", true,
                200, 26, 25, 123, true, 4, 6, 10000, 10000, 10000, 12000, true, false, false, false, "0", 0, 0
        )
        /**
         * Keep this entry in step with gb03 if the two are meant to stay alike. The serialized
         * output of both depends only on these literals.
         */
        var gb06 = PrinterModel.DataBean(
                "GB06", 0, 2, 384, 384, 8, "GB06-", true,
                200, 10, 10, 83, true, 2, 6, 9000, 9000, 9000, 8000, true, false, false, true, "1", 45, 1
        )
        var gt01 = PrinterModel.DataBean(
                "GT01", 0, 2, 384, 384, 8, "GT01-", true,
                200, 30, 25, 123, true, 2, 4, 12000, 12000, 12000, 0, true, false, false, false, "0", 0, 0
        )
        /**
         * Shares its last eleven arguments with gb03 and gb06, but its 30, 25, 123 and 4 slots
         * differ from theirs.
         */
        var gt02 = PrinterModel.DataBean(
                "GT02", 0, 2, 384, 384, 8, "GT02-", true,
                200, 30, 25, 123, true, 2, 4, 9000, 9000, 9000, 8000, true, false, false, true, "1", 45, 1
        )
        var an01 = PrinterModel.DataBean(
                "AN01", 0, 2, 384, 384, 8, "AN01-", true,
                200, 10, 10, 103, true, 2, 4, 4000, 5000, 6000, 5000, false, false, false, false, "1", 45, 1
        )
        var _58p5 = PrinterModel.DataBean(
                "58P5", 0, 2, 384, 384, 8, "58P5-", true,
                200, 10, 10, 123, true, 2, 6, 6500, 6500, 6500, 0, true, false, false, false, "0", 0, 0
        )
        var ly01 = PrinterModel.DataBean(
                "LY01", 0, 2, 384, 384, 8, "LY01-", false,
                200, 40, 25, 0, true, 2, 4, 0, 9500, 20000, 0, false, false, false, false, "0", 0, 0
        )
        var ly02 = PrinterModel.DataBean(
                "LY02", 0, 2, 384, 384, 8, "LY02-", false,
                200, 45, 35, 0, true, 2, 2, 0, 0, 0, 0, false, false, false, false, "0", 0, 0
        )
        var ly03 = PrinterModel.DataBean(
                "LY03", 0, 2, 384, 384, 8, "LY03-", true,
                200, 10, 10, 83, true, 2, 6, 7500, 7500, 7500, 0, true, false, false, false, "16", 40, 16
        )
        var ly05 = PrinterModel.DataBean(
                "LY05", 0, 3, 576, 576, 8, "LY05-", true,
                200, 40, 35, 153, true, 2, 6, 12000, 12000, 12000, 0, true, false, false, false, "0", 0, 0
        )
        /**
         * Its three ints after the 4 (8, 12, 15) are far smaller than the thousands most entries
         * pass in those slots. ly11 and lp100 use small values there too.
         */
        var ly10 = PrinterModel.DataBean(
                "LY10", 0, 2, 384, 384, 8, "LY10-", true,
                200, 26, 25, 183, true, 2, 4, 8, 12, 15, 0, true, true, true, false, "0", 0, 0
        )
        var ly11 = PrinterModel.DataBean(
                "LY11", 0, 2, 576, 576, 12, "LY11-", true,
                300, 26, 25, 183, true, 3, 4, 0, 3, 15, 0, true, true, true, false, "0", 0, 0
        )
        var lp100 = PrinterModel.DataBean(
                "LP100", 0, 2, 384, 384, 8, "LY10-", true,
                200, 26, 25, 183, true, 2, 4, 100, 100, 100, 0, true, true, true, false, "0", 0, 0
        )
        /**
         * The argument values are identical to m2 apart from the two strings.
         */
        var lt01 = PrinterModel.DataBean(
                "LT01", 0, 2, 384, 384, 8, "LT01-", true,
                200, 10, 10, 83, true, 2, 6, 4500, 4500, 4500, 8000, true, false, false, true, "1", 45, 1
        )
        var p10 = PrinterModel.DataBean(
                "P10", 0, 2, 384, 384, 8, "P10-", true,
                200, 10, 10, 123, true, 2, 6, 5500, 5500, 5500, 0, true, false, false, false, "0", 0, 0
        )
        /**
         * The argument values are identical to x7 apart from the strings. x6 differs from both
         * only by passing 9000 instead of 7500 in three slots.
         */
        var x5 = PrinterModel.DataBean(
                "X5", 0, 2, 384, 384, 8, "X5-", true,
                200, 10, 10, 123, true, 2, 6, 7500, 7500, 7500, 0, true, false, false, true, "1", 40, 1
        )
        /**
         * Differs from x6 in its 30 slot and its three 42000 slots. Every other argument is the
         * same.
         */
        var x6h = PrinterModel.DataBean(
                "X6H", 0, 2, 384, 384, 8, "X6H-", true,
                200, 30, 10, 123, true, 2, 6, 42000, 42000, 42000, 0, true, false, false, true, "1", 40, 1
        )
        var x6 = PrinterModel.DataBean(
                "X6", 0, 2, 384, 384, 8, "X6-", true,
                200, 10, 10, 123, true, 2, 6, 9000, 9000, 9000, 0, true, false, false, true, "1", 40, 1
        )
        var pr07 = PrinterModel.DataBean(
                "PR07", 1, 2, 384, 384, 8, "PR07-", false,
                200, 45, 25, 0, true, 2, 5, 0, 0, 0, 0, false, false, false, false, "0", 0, 0
        )
        /**
         * The argument values are identical to gt08 apart from the strings. x8 matches them too,
         * except for its second int (1) and its last thousands value (4000 instead of 4500).
         */
        var pr88 = PrinterModel.DataBean(
                "PR88", 0, 8, 1600, 1728, 8, "PR88-", true,
                200, 30, 22, 183, true, 2, 4, 3000, 3500, 4000, 4500, true, true, false, false, "0", 0, 0
        )
        /**
         * The argument values are identical to x8l apart from the strings.
         */
        var pr89 = PrinterModel.DataBean(
                "PR89", 0, 8, 1600, 1728, 8, "PR89-", true,
                200, 40, 30, 183, true, 2, 4, 30000, 30000, 30000, 30000, true, true, false, false, "0", 0, 0
        )
        /**
         * Matches p10 except for the final three arguments, "0", 80, 2, which are not used by any
         * other entry in this class.
         */
        var pr02 = PrinterModel.DataBean(
                "PR02", 0, 2, 384, 384, 8, "PR02-", true,
                200, 10, 10, 123, true, 2, 6, 5500, 5500, 5500, 0, true, false, false, true, "0", 80, 2
        )
        var pr30 = PrinterModel.DataBean(
                "PR30", 0, 3, 576, 576, 8, "PR30-", true,
                200, 18, 18, 183, true, 2, 4, 5, 10, 12, 9, true, false, false, false, "0", 0, 0
        )
        var pr35 = PrinterModel.DataBean(
                "PR35", 1, 3, 576, 576, 12, "PR35-", true,
                200, 18, 18, 183, true, 2, 6, 12000, 12000, 12000, 0, true, false, false, false, "0", 0, 0
        )
        var A42II = PrinterModel.DataBean(
                "A42II", 0, 8, 1648, 1664, 8, "A42II-", true,
                200, 30, 30, 183, false, 2, 4, 7500, 7500, 7500, 7500, true, true, false, false, "0", 0, 0
        )
        var x7 = PrinterModel.DataBean(
                "X7", 0, 2, 384, 384, 8, "X7-", true,
                200, 10, 10, 123, true, 2, 6, 7500, 7500, 7500, 0, true, false, false, true, "1", 40, 1
        )
        var s102 = PrinterModel.DataBean(
                "S102", 0, 2, 384, 384, 8, "S102-", true,
                200, 10, 10, 123, true, 2, 6, 6500, 6500, 6500, 0, true, false, false, false, "1", 40, 1
        )
        var x1 = PrinterModel.DataBean(
                "X1", 0, 3, 576, 576, 8, "X1-", true,
                200, 18, 18, 183, true, 2, 6, 8500, 8500, 8500, 0, true, false, false, false, "0", 0, 0
        )
        /**
         * Differs from x8l only in the second int, 1 here and 0 there.
         */
        var x8w = PrinterModel.DataBean(
                "X8-W", 1, 8, 1600, 1728, 8, "X8-W-", true,
                200, 40, 30, 183, true, 2, 4, 30000, 30000, 30000, 30000, true, true, false, false, "0", 0, 0
        )
        var x8l = PrinterModel.DataBean(
                "X8-L", 0, 8, 1600, 1728, 8, "X8-L-", true,
                200, 40, 30, 183, true, 2, 4, 30000, 30000, 30000, 30000, true, true, false, false, "0", 0, 0
        )
        var x8 = PrinterModel.DataBean(
                "X8", 1, 8, 1600, 1728, 8, "X8-", true,
                200, 30, 22, 183, true, 2, 4, 3000, 3500, 4000, 4000, true, true, false, false, "0", 0, 0
        )
        /**
         * The only wide entry with unequal values in the three thousands slots other than pr88,
         * gt08 and x8: it passes 10500, 12000, 12500, then 12000.
         */
        var x9 = PrinterModel.DataBean(
                "X9", 1, 8, 1600, 1728, 8, "X9-", true,
                200, 20, 30, 183, true, 2, 4, 10500, 12000, 12500, 12000, true, true, false, false, "0", 0, 0
        )
        var m2 = PrinterModel.DataBean(
                "M2", 0, 2, 384, 384, 8, "M2-", true,
                200, 10, 10, 83, true, 2, 6, 4500, 4500, 4500, 8000, true, false, false, true, "1", 45, 1
        )
        var s01 = PrinterModel.DataBean(
                "S01", 1, 2, 384, 384, 8, "S01-", false,
                200, 10, 10, 123, true, 2, 6, 6500, 6500, 6500, 0, false, false, false, false, "0", 0, 0
        )
        var gt08 = PrinterModel.DataBean(
                "GT08", 0, 8, 1600, 1728, 8, "GT08-", true,
                200, 30, 22, 183, true, 2, 4, 3000, 3500, 4000, 4500, true, true, false, false, "0", 0, 0
        )
        /**
         * The argument values are identical to WL01 apart from the strings. s102 differs from both
         * only by ending in "1", 40, 1 instead of "0", 0, 0.
         */
        var s101 = PrinterModel.DataBean(
                "S101", 0, 2, 384, 384, 8, "S101-", true,
                200, 10, 10, 123, true, 2, 6, 6500, 6500, 6500, 0, true, false, false, false, "0", 0, 0
        )
        var p5ai = PrinterModel.DataBean(
                "P5AI", 1, 2, 384, 384, 8, "P5AI-", false,
                200, 45, 25, 0, true, 2, 5, 0, 0, 0, 0, false, false, false, false, "0", 0, 0
        )
        /**
         * The argument values are identical to gt01 apart from the strings. gt04 differs from both
         * only by passing 8000 in place of 12000.
         */
        var gt03 = PrinterModel.DataBean(
                "GT03", 0, 2, 384, 384, 8, "GT03-", true,
                200, 30, 25, 123, true, 2, 4, 12000, 12000, 12000, 0, true, false, false, false, "0", 0, 0
        )
        var gt04 = PrinterModel.DataBean(
                "GT04", 0, 2, 384, 384, 8, "GT04-", true,
                200, 30, 25, 123, true, 2, 4, 8000, 8000, 8000, 0, true, false, false, false, "0", 0, 0
        )
        var WL01 = PrinterModel.DataBean(
                "WL01", 0, 2, 384, 384, 8, "WL01-", true,
                200, 10, 10, 123, true, 2, 6, 6500, 6500, 6500, 0, true, false, false, false, "0", 0, 0
        )
        /**
         * Matches m01, pr07 and p5ai except that the first of the four booleans after the
         * thousands slots is true here.
         */
        var ai01 = PrinterModel.DataBean(
                "AI01", 1, 2, 384, 384, 8, "AI01-", false,
                200, 45, 25, 0, true, 2, 5, 0, 0, 0, 0, true, false, false, false, "0", 0, 0
        )
    }
}
