package com.ht.calclock.data

/** A browser search engine: [baseLink] + the encoded query is the search URL. */
data class SearchEngineData(val name: String, val icon: Int, val baseLink: String)
