/*
 * Turns int lists and 3x3 grid cells into dash-separated strings and back, with each cell written
 * as a row,column pair. Decoding cells goes through Cell.getCell, so decoded lists hold the shared
 * grid instances rather than new objects.
 */
package com.ht.calclock.util

import android.text.TextUtils
import java.util.LinkedList

object EncodeUtil {
    /** True for a path with a scheme (content://, file://, https://…) rather than a plain file path. */
    fun isUriPath(path: String): Boolean = android.net.Uri.parse(path).scheme != null

    const val COMMA = ","
    const val DASH = "-"

    /**
     * Null or empty input gives an empty string; otherwise values are joined by DASH, e.g. [1, 2,
     * 3] becomes 1-2-3.
     */
    fun joinIntList(list: List<Int>?): String {
        val stringBuilder = StringBuilder()
        if (list == null || list.size == 0) return ""

        val solutionLength: Int = list.size
        for (i in 0 until solutionLength) {
            stringBuilder.append(list[i])
            if (i != list.size - 1) stringBuilder.append(DASH)
        }
        return stringBuilder.toString()
    }

    /**
     * Each cell is written as row,column and cells are joined by DASH, e.g. (0,1) and (2,2) give
     * 0,1-2,2; an empty list gives an empty string.
     */
    fun encodeCells(list: List<Cell>?): String {
        if (list == null) return ""

        val stringBuilder = StringBuilder()
        val solutionLength: Int = list.size
        for (i in 0 until solutionLength) {
            val cell = list[i]
            stringBuilder.append(cell.row)
            stringBuilder.append(",")
            stringBuilder.append(cell.column)
            if (i != solutionLength - 1) stringBuilder.append(DASH)
        }
        return stringBuilder.toString()
    }

    /**
     * Reverses joinIntList: 1-2-3 gives [1, 2, 3], an empty string gives an empty list, and any
     * part that is not an integer throws NumberFormatException.
     */
    fun decodeIntList(string: String): List<Int> {
        val list = LinkedList<Int>()
        if (TextUtils.isEmpty(string)) return list

        val intStringArray = string.split(DASH.toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()

        if (intStringArray.isEmpty()) return list

        for (intStr in intStringArray) list.add(intStr.toInt())

        return list
    }

    /**
     * Parts that do not split into exactly two fields are skipped, while numbers outside 0..2 make
     * getCell throw IllegalArgumentException; 0,1-7-2,2 gives cells (0,1) and (2,2).
     */
    fun decodeCells(string: String): List<Cell> {
        val list = ArrayList<Cell>()
        if (TextUtils.isEmpty(string)) return list

        val intStringsArray = string.split(DASH.toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        if (intStringsArray.isEmpty()) return list

        for (intString in intStringsArray) {
            val coordinates = intString.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (coordinates.size != 2) continue

            val row = coordinates[0]
            val clmn = coordinates[1]
            list.add(Cell.getCell(row.toInt(), clmn.toInt()))
        }
        return list
    }

    /**
     * Construction rejects any row or column outside 0..2.
     */
    class Cell(var row: Int, var column: Int) {
        init {
            checkRange(row, column)
        }

        override fun toString(): String {
            return "(row=$row,clmn=$column)"
        }

        companion object {
            var grid: Array<Array<Cell>> = Array(3) { i ->
                Array(3) { j ->
                    Cell(i, j)
                }
            }

            private fun checkRange(row: Int, column: Int) {
                if (row !in 0..2) throw IllegalArgumentException("row must be in range 0-2")
                if (column !in 0..2) throw IllegalArgumentException("column must be in range 0-2")
            }

            @Synchronized
            fun getCell(row: Int, column: Int): Cell {
                checkRange(row, column)
                return grid[row][column]
            }
        }
    }
}
