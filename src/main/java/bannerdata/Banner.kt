package bannerdata

import data.BannerEntity

/**
 * A banner to save for showing, built with the column names of the banner table: banner_uid,
 * banner_delivery_ts (seconds), id, type, optional_data and show_on_widget, in the order of the
 * [BannerEntity] constructor.
 */
class Banner(
    banner_uid: Int,
    banner_delivery_ts: Int,
    id: String,
    type: String,
    optional_data: String,
    show_on_widget: Boolean
) : BannerEntity(banner_uid, banner_delivery_ts.toLong(), id, type, optional_data, show_on_widget)
