/*
 * Holds a titled list of learning text lines. Equality and hashing use only id, so items with
 * equal ids match whatever their content.
 */
package com.selterix.nepallicencequiz.models

data class LearnItem(
        val id: String,
        val title: String,
        val items: List<String>,
        var nextPage: Boolean = false) {

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result
        return result
    }

    override fun equals(other: Any?): Boolean {
        return other is LearnItem && id == other.id
    }

    override fun toString(): String {
        return "LearnItem(id=$id, title=$title, items=$items, nextPage=$nextPage)"
    }
}
