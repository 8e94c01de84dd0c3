/*
 * Top-level Gson model for the contextual answer, with a category list that defaults to empty.
 */
package io.ixvalor.androidads.headerbidder.contextual

data class ContextualResponse(val categories: List<Category> = emptyList())
