package com.lormetra.xdoctor.bean.base

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * A row of a section list: a header carries its payload in [obj] (BillHeadBean, RecordHeadBean),
 * a content row its list in t.
 */
class SectionBean : SectionEntity<Any> {
    var obj: Any? = null

    constructor(isHeader: Boolean, header: String?, obj: Any?) : super(isHeader, header) {
        this.obj = obj
    }

    constructor(t: Any) : super(t)
}
