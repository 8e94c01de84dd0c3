/*
 * Tag 0 refreshes the repository; any other tag reloads it.
 */
package app.sync

import app.data.Repository

suspend fun refreshRepository(repository: Repository, tag: Int) {
    when (tag) {
        0 -> repository.refresh()
        else -> repository.reload()
    }
}
