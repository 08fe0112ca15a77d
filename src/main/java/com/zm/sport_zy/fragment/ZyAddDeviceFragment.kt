/*
 * Keeps a list of devices the user enters (name, connector type, optional mark) as one JSON array
 * string in preferences, and shows it in a RecyclerView or, when the list is empty, in an
 * empty-state text. onFragmentFirstVisible binds the views and loads the list. The add button
 * opens a bottom dialog whose confirm handler fills the deviceName/deviceType/deviceMark fields,
 * sets deviceId to -1 and calls saveDeviceMessage. Tapping a list item sets deviceId and calls
 * removeDeviceLocally. Both write paths pass values through these shared fields, so the fields
 * must be set before the call, and both end in refreshDeviceList, which re-parses the stored
 * string.
 */
package com.zm.sport_zy.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.yx.ycb.R
import com.zm.common.BaseFragment
import com.zm.common.Kue
import com.zm.common.util.LogUtils
import com.zm.common.util.StringUtils
import com.zm.common.util.ToastUtils
import com.zm.sport_zy.adapter.DeviceMessageAdapter
import com.zm.sport_zy.bean.DeviceMessageEntity
import com.zm.sport_zy.util.SpaceItemVerticalDecoration
import configs.getSp
import org.json.JSONArray
import org.json.JSONObject

@Route(path = "/hw_run/zy_ycb_add_device")
class ZyAddDeviceFragment: BaseFragment() {

    companion object {
        const val TAG = "ZySportFragment"
        /**
         * Preference key of the stored JSON array; each element holds an int "deviceId" and the
         * strings "deviceName", "deviceType" and "deviceMark".
         */
        const val DEVICE_MESSAGE_KEY = "add_device_message"
        var shouldRefresh = false
    }

    /**
     * In-memory copy rebuilt from storage by refreshDeviceList and passed to the adapter.
     */
    private var deviceList: MutableList<DeviceMessageEntity> = mutableListOf()

    val adapter = DeviceMessageAdapter()
    private var deviceRecyclerView: RecyclerView? = null

    private var rootView: View? = null
    private var backLayout: LinearLayout? = null
    private var addTextView: AppCompatTextView? = null
    private var deviceEmptyTextView: AppCompatTextView? = null
    private var deviceLayout: LinearLayout? = null

    //用于确定是新增还是修改
    private var deviceId = -1

    /**
     * Values confirmed in the dialog, read by saveDeviceMessage when it writes or updates an
     * entry.
     */
    private var deviceName = ""
    private var deviceType = ""
    private var deviceMark = ""

    /**
     * Rebuilds deviceList from the stored string. When nothing is stored, the list is not cleared
     * and keeps its old contents. After a removal the stored value is "[]", which is not empty, so
     * the list is cleared. getInt/getString throw JSONException if an element lacks one of the
     * four keys.
     */
    private fun refreshDeviceList() {
        val messageJson = getSp(Kue.kue).getString(DEVICE_MESSAGE_KEY, "")
        if (!StringUtils.isEmpty(messageJson)) {
            deviceList.clear()
            val messages = JSONArray(messageJson)
            for (i in 0 until messages.length()) {
                val message = messages.getJSONObject(i)
                val id = message.getInt("deviceId")
                val name = message.getString("deviceName")
                val type = message.getString("deviceType")
                val mark = message.getString("deviceMark")
                deviceList.add(DeviceMessageEntity(name, type, mark, id))
            }
        }
        // Toggles between the list container and the empty-state text.
        if (deviceList.size == 0) {
            deviceLayout?.visibility = View.GONE
            deviceEmptyTextView?.visibility = View.VISIBLE
        } else {
            deviceLayout?.visibility = View.VISIBLE
            deviceEmptyTextView?.visibility = View.GONE
        }
        adapter.setData(deviceList)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only inflates here; the views are looked up and wired later in onFragmentFirstVisible.
        rootView = inflater.inflate(R.layout.hw_add_device_fragment, container, false)
        return rootView
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        backLayout = rootView?.findViewById(R.id.ll_back)
        addTextView = rootView?.findViewById(R.id.tv_add)
        deviceRecyclerView = rootView?.findViewById(R.id.rv_device)
        deviceEmptyTextView = rootView?.findViewById(R.id.tv_device)
        deviceLayout = rootView?.findViewById(R.id.ll_device)

        backLayout?.setOnClickListener {
            router.back()
        }
        // 配置 RecyclerView
        deviceRecyclerView?.layoutManager = LinearLayoutManager(
            activity,
            RecyclerView.VERTICAL,
            false
        )
        // Converts 10dp to pixels for the item spacing; for example, a density of 3.0 gives 30 px.
        deviceRecyclerView?.addItemDecoration(
            SpaceItemVerticalDecoration(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10F, resources.displayMetrics).toInt(),
                true
            )
        )
        deviceRecyclerView?.adapter = adapter
        // Initial load from storage, done after the adapter is attached.
        refreshDeviceList()

        // A tap deletes right away: the tapped entity's id goes into the deviceId field, which
        // removeDeviceLocally compares against stored ids. The type argument is ignored.
        adapter.setOnItemClickListener { type, deviceMessageEntity ->
            deviceId = deviceMessageEntity.deviceId
            removeDeviceLocally()
        }

        // Opens the dialog; the entry itself is saved inside the dialog's confirm handler.
        addTextView?.setOnClickListener {
            showAddDeviceDialog {

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showAddDeviceDialog(onConfirm: (String) -> Unit) {
        val dialog = Dialog(requireActivity(), com.zm.sport_zy.R.style.DialogCommon)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        val customView = View.inflate(context, R.layout.ycb_dialog_device, null)
        dialog.setContentView(customView)

        var lp: WindowManager.LayoutParams? = null
        // lp stays null when the dialog has no window, and every attribute change below is then
        // skipped.
        if (dialog.window != null) lp = dialog.window?.attributes
        // The dialog spans the full width and sits at the bottom of the screen.
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.BOTTOM
        dialog.window?.attributes = lp

        val close = customView.findViewById<LinearLayout>(R.id.ll_close)
        val cancel = customView.findViewById<AppCompatTextView>(R.id.tv_back)
        val create = customView.findViewById<AppCompatTextView>(R.id.tv_finish)
        val ev1 = customView.findViewById<AppCompatTextView>(com.zm.sport_zy.R.id.tv_one)
        val ev2 = customView.findViewById<AppCompatTextView>(R.id.tv_two)
        val ev3 = customView.findViewById<AppCompatTextView>(R.id.tv_three)
        val ev4 = customView.findViewById<AppCompatTextView>(R.id.tv_four)
        val tvName = customView.findViewById<AppCompatEditText>(R.id.tv_name)
        val tvMark = customView.findViewById<AppCompatEditText>(R.id.tv_mark)

        //记录选中的类型
        var tempType = ""
        close.setOnClickListener {
            dialog.dismiss()
        }
        // The four type views act as a single-choice group: each click stores its type string in
        // tempType, turns itself blue and turns the other three grey.
        ev1.setOnClickListener {
            tempType = "type-c"
            ev1.setBackgroundResource(R.drawable.hw_6_blue_ground)
            ev2.setBackgroundResource(R.drawable.hw_6_grey_ground)
            ev3.setBackgroundResource(R.drawable.hw_6_grey_ground)
            ev4.setBackgroundResource(R.drawable.hw_6_grey_ground)
        }

        ev2.setOnClickListener {
            tempType = "micro USB"
            ev2.setBackgroundResource(R.drawable.hw_6_blue_ground)
            ev1.setBackgroundResource(R.drawable.hw_6_grey_ground)
            ev3.setBackgroundResource(R.drawable.hw_6_grey_ground)
            ev4.setBackgroundResource(R.drawable.hw_6_grey_ground)
        }
        ev3.setOnClickListener {
            tempType = "lighting"
            ev3.setBackgroundResource(R.drawable.hw_6_blue_ground)
            ev1.setBackgroundResource(R.drawable.hw_6_grey_ground)
            ev2.setBackgroundResource(R.drawable.hw_6_grey_ground)
            ev4.setBackgroundResource(R.drawable.hw_6_grey_ground)
        }
        ev4.setOnClickListener {
            tempType = "dock"
            ev4.setBackgroundResource(R.drawable.hw_6_blue_ground)
            ev1.setBackgroundResource(R.drawable.hw_6_grey_ground)
            ev2.setBackgroundResource(R.drawable.hw_6_grey_ground)
            ev3.setBackgroundResource(R.drawable.hw_6_grey_ground)
        }

        cancel.setOnClickListener {
            dialog.dismiss()
        }

        // Confirm needs a non-blank name and a selected type; the mark is optional and is stored
        // as "" when left blank. Setting deviceId to -1 makes saveDeviceMessage append, because
        // the ids it assigns start at 0.
        create.setOnClickListener {
            if (!TextUtils.isEmpty(tvName.text) && !StringUtils.isEmpty(tvName.text.toString()) && !StringUtils.isEmpty(tempType)) {
                deviceType = tempType
                deviceName = tvName.text.toString()
                if (!TextUtils.isEmpty(tvMark.text) && !StringUtils.isEmpty(tvMark.text.toString())) {
                    deviceMark = tvMark.text.toString()
                } else {
                    deviceMark = ""
                }
                deviceId = -1
                saveDeviceMessage()
                dialog.dismiss()
            } else {
                // Shown when the name or the type is missing; the dialog stays open.
                ToastUtils.toast("请填写完整信息")
            }
        }
        dialog.show()
    }

    /**
     * Deletes the first stored entry whose id equals the deviceId field. The loop must break right
     * after the removal, because removing shifts the later elements while messageSize still holds
     * the old length. The array is written back even when no id matched; when nothing is stored,
     * only the refresh runs.
     */
    private fun removeDeviceLocally() {
        val messageJson = getSp(Kue.kue).getString(DEVICE_MESSAGE_KEY, "")
        if (!TextUtils.isEmpty(messageJson)) {
            val deviceMessages = JSONArray(messageJson)
            val messageSize = deviceMessages.length()
            for (i in 0 until messageSize) {
                val message = deviceMessages.getJSONObject(i)
                val deviceId = message.getInt("deviceId")
                if (this.deviceId == deviceId) {
                    deviceMessages.remove(i)
                    break
                }
            }

            val edit = getSp(Kue.kue).edit()
            edit.putString(DEVICE_MESSAGE_KEY, deviceMessages.toString())
            edit.apply()
        }

        refreshDeviceList()
    }

    /**
     * Adds or updates the entry for the deviceId field, writes the array back under
     * DEVICE_MESSAGE_KEY, then refreshes the list.
     */
    private fun saveDeviceMessage() {
        val messageJson = getSp(Kue.kue).getString(DEVICE_MESSAGE_KEY, "")
        LogUtils.debug(TAG, "本地数据==${messageJson}==$deviceId")
        if (StringUtils.isEmpty(messageJson)) {
            val deviceMessages = JSONArray()
            val deviceMessage = JSONObject()
            // The array is still empty here, so the first device always gets id 0.
            deviceMessage.put("deviceId", deviceMessages.length())
            deviceMessage.put("deviceName", deviceName)
            deviceMessage.put("deviceType", deviceType)
            deviceMessage.put("deviceMark", deviceMark)
            deviceMessages.put(deviceMessage)
            val edit = getSp(Kue.kue).edit()
            edit.putString(DEVICE_MESSAGE_KEY, deviceMessages.toString())
            edit.apply()
        } else {
            val deviceMessages = JSONArray(messageJson)
            var hasLocalData = false
            val messageSize = deviceMessages.length()
            // Update path: an element whose id equals the deviceId field is changed in place
            // inside the array, so writing the array afterwards saves the change. With -1 from the
            // dialog, no element matches and the append path runs.
            for (index in 0 until messageSize) {
                val message = deviceMessages.getJSONObject(index)
                val deviceId = message.getInt("deviceId")
                if (this.deviceId == deviceId) {
                    LogUtils.debug(TAG, "有本地数据")
                    hasLocalData = true
                    message.put("deviceName", deviceName)
                    message.put("deviceType", deviceType)
                    message.put("deviceMark", deviceMark)
                    break
                }
            }
            if (!hasLocalData) {
                LogUtils.debug(TAG, "无本地数据")
                // 取现有最大编号加一，避免删除后出现重复编号
                var nextId = 0
                // For example, stored ids 0 and 2 give nextId 3. An empty "[]" array skips the
                // loop and gives 0.
                for (index in 0 until messageSize) {
                    nextId = maxOf(nextId, deviceMessages.getJSONObject(index).getInt("deviceId") + 1)
                }
                val deviceMessage = JSONObject()
                deviceMessage.put("deviceId", nextId)
                deviceMessage.put("deviceName", deviceName)
                deviceMessage.put("deviceType", deviceType)
                deviceMessage.put("deviceMark", deviceMark)
                deviceMessages.put(deviceMessage)
            }
            val edit = getSp(Kue.kue).edit()
            edit.putString(DEVICE_MESSAGE_KEY, deviceMessages.toString())
            edit.apply()
        }

        // Runs after either branch so that the list and the empty-state view reflect the stored
        // data.
        refreshDeviceList()
    }
}
