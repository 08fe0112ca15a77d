/*
 * Lets the user pick a brand from a bottom dialog and opens the result screen with that choice.
 * onCreateView keeps the inflated layout in rootView, and views are looked up and wired only on
 * first visibility. A dialog choice updates brand and its label. The select button pushes the
 * result route with brand unless none is chosen. A static flag on the result screen tells this
 * screen to go back as well.
 */
package com.zm.sport_zy.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.yx.ycb.R
import com.zm.common.BaseFragment
import com.zm.common.util.StringUtils
import com.zm.common.util.ToastUtils

/**
 * 品牌选择
 */
@Route(path = "/hw_run/zy_ycb_select")
class ZySelectFragment : BaseFragment() {
    private var rootView: View? = null
    private var backLayout: LinearLayout? = null
    private var brandView: AppCompatTextView? = null
    private var selectView: AppCompatTextView? = null

    /**
     * Stays empty until a dialog option is tapped, and the select button will not navigate while
     * it is empty.
     */
    private var brand: String = ""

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

    /**
     * The result screen sets this flag only from its tv_back button, so that button leaves both
     * screens in one step.
     */
    override fun onBackStackChanged() {
        super.onBackStackChanged()
        if(ZySelectResultFragment.isBackFromResult()){
            getRouter().back()
        }

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.hw_select_fragment, container, false)
        return rootView
    }

    /**
     * Runs after onCreateView has filled rootView; each lookup is null-safe, so a missing view
     * only leaves its click handler unset.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        backLayout = rootView?.findViewById(R.id.ll_back)
        brandView = rootView?.findViewById(R.id.tv_brand)
        this.selectView = rootView?.findViewById(R.id.tv_select)

        backLayout?.setOnClickListener {
            getRouter().back()
        }

        brandView?.setOnClickListener {
            // The callback gets the tapped option's text and replaces any earlier choice in both
            // the field and the label.
            showChoiceDialog {
                brand = it
                brandView?.text = it
            }
        }

        selectView?.setOnClickListener {
            // For example, a first tap before opening the dialog shows the toast and stays on this
            // screen.
            if(StringUtils.isEmpty(brand)){
                ToastUtils.toast("请选择品牌")
                return@setOnClickListener
            }

            // The "brand" key must match the argument name that the result screen's injector
            // reads.
            getRouter().push("/hw_run/zy_ycb_select_result", mapOf("brand" to brand))
        }


    }



    /**
     * Builds a new dialog on each call. Each of the eight options passes its own displayed text to
     * callback and then dismisses. Cancelling by back or an outside touch never calls callback, so
     * brand keeps its old value.
     */
    private fun showChoiceDialog(callback: ((String) -> Unit)) {
        val myDialog = Dialog(context, com.zm.sport_zy.R.style.DialogCommon)
        myDialog.setCanceledOnTouchOutside(true)
        myDialog.setCancelable(true)
        val contentView = View.inflate(context, R.layout.ycb_dialog_chose, null)
        myDialog.setContentView(contentView)
        val window = myDialog.getWindow()
        // Full width, content height and bottom gravity place the dialog as a strip along the
        // bottom edge.
        val lp = window?.getAttributes()
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.BOTTOM
        window?.setAttributes(lp)

        val textView1 = contentView.findViewById<TextView>(R.id.tv_end1)
        textView1.setOnClickListener {
            callback(textView1.text.toString())
            myDialog.dismiss()
        }
        val textView2 = contentView.findViewById<TextView>(R.id.tv_end2)
        textView2.setOnClickListener {
            callback(textView2.text.toString())
            myDialog.dismiss()
        }
        val textView3 = contentView.findViewById<TextView>(R.id.tv_end3)
        textView3.setOnClickListener {
            callback(textView3.text.toString())
            myDialog.dismiss()
        }
        val textView4 = contentView.findViewById<TextView>(R.id.tv_end4)
        textView4.setOnClickListener {
            callback(textView4.text.toString())
            myDialog.dismiss()
        }
        val textView5 = contentView.findViewById<TextView>(R.id.tv_end5)
        textView5.setOnClickListener {
            callback(textView5.text.toString())
            myDialog.dismiss()
        }
        val textView6 = contentView.findViewById<TextView>(R.id.tv_end6)
        textView6.setOnClickListener {
            callback(textView6.text.toString())
            myDialog.dismiss()
        }
        val textView7 = contentView.findViewById<TextView>(R.id.tv_end7)
        textView7.setOnClickListener {
            callback(textView7.text.toString())
            myDialog.dismiss()
        }
        val textView8 = contentView.findViewById<TextView>(R.id.tv_end8)
        textView8.setOnClickListener {
            callback(textView8.text.toString())
            myDialog.dismiss()
        }
        myDialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
