/*
 * Keeps all behaviour of the editorial article page activity and swaps in only its own layout
 * resource.
 */
package de.tordevo.android.app.spon.activities

import androidx.annotation.LayoutRes
import de.tordevo.android.app.spon.R

class EditorialIssueArticlePageActivity : EditorialArticlePageActivity() {

    @LayoutRes
    override fun getLayoutId() = R.layout.activity_editorial_issue_article_page

}
