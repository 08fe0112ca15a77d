/*
 * Shows the chosen brand and the battery capacity mapped to it, with buttons that go back. The
 * injector sets brand from the arguments before it is displayed. Views are filled on first
 * visibility. The static back flag is cleared there and set only by tv_back.
 */
package com.zm.sport_zy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.yx.ycb.R
import com.zm.common.BaseFragment

import kotlin.jvm.JvmField

/**
 * 品牌选择结果
 */
@Route(path = "/hw_run/zy_ycb_select_result")
class ZySelectResultFragment : BaseFragment() {

    private var rootView: View? = null
    private var backLayout: LinearLayout? = null
    private var brandView: AppCompatTextView? = null
    private var rlView: AppCompatTextView? = null
    private var backTextView: AppCompatTextView? = null
    private var resetView: AppCompatTextView? = null

    @Autowired
    @JvmField
    var brand: String = ""

    // 品牌库
    private var batteryByBrand = mutableMapOf<String, String>(
        "云充吧" to "5000mAh",
        "哔电" to "3100mAh",
        "小电" to "3100mAh",
        "来电" to "3600mAh",
        "美团" to "3000mAh",
        "怪兽充电" to "2880mAh",
        "街电" to "2800mAh",
        "搜电充电" to "5000mAh"
    )

    companion object {
        const val TAG = "ZySportFragment"
        private var backFromResult = false


        fun isBackFromResult(): Boolean {
            return backFromResult
        }

        fun setBackFromResult(backFromResult: Boolean) {
            this.backFromResult = backFromResult
        }

    }




    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.hw_select_result_fragment, container, false)
        return rootView
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        backLayout = rootView?.findViewById(R.id.ll_back)
        brandView = rootView?.findViewById(R.id.tv_brand)
        rlView = rootView?.findViewById(R.id.tv_rl)
        backTextView = rootView?.findViewById(R.id.tv_back)
        resetView = rootView?.findViewById(R.id.tv_reset)
        // This clears a flag left from an earlier visit, so only tv_back in this visit sends the
        // selecting screen back too.
        backFromResult = false

        backLayout?.setOnClickListener {
            getRouter().back()
        }

        // This leaves the flag false, so the user returns to the selecting screen to choose again.
        resetView?.setOnClickListener {
            getRouter().back()
        }

        backTextView?.setOnClickListener {
            backFromResult = true
            getRouter().back()

        }

        brandView?.text = brand
        // A brand that is not a map key gives null, which the text view shows as empty.
        rlView?.text = batteryByBrand[brand]

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
