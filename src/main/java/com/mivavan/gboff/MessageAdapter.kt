/*
 * Binds a list of chat messages into RecyclerView rows that all use one layout from
 * PageAdDetailsBinding. For each message it picks one media branch by testing fixed markers in the
 * Photo and voice fields: a gallery marker, decoded image bytes, a stored image file, a sticker, a
 * prefixed file image, an audio placeholder, a voice note, a video, or plain text. Each branch
 * sets up its media views and then passes the text to setMessageText, which in group chats colours
 * and bolds the sender name with a colour remembered per name in highlights. bindMessage then adds
 * the day header, the unread divider and the in/out bubble alignment. The owner pushes new data
 * through update, and row clicks go back to partner by position.
 */
package com.mivavan.gboff

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.hardware.SensorManager
import android.net.Uri
import android.os.Environment
import android.os.PowerManager
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TableRow
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mivavan.gboff.databinding.PageAdDetailsBinding
import helpers.ChatMessage
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random

class MessageAdapter() : RecyclerView.Adapter<MessageViewHolder>() {
    /**
     * Receives click and long-click callbacks with the bound adapter position. When it is null,
     * taps on a row do nothing.
     */
    var partner: MessageClickListener? = null
    /**
     * bindMessage dereferences entries with !!, so every entry in the list must be non-null,
     * including the entry before any row that is not the first.
     */
    @JvmField var messages: ArrayList<ChatMessage?>? = null
    /**
     * Rows are matched to this list by id, not by object identity, so a copy of a message with the
     * same id also counts as selected.
     */
    var selectedMessages: ArrayList<ChatMessage?>? = null
    /**
     * Per-sender colour memory that grows as new names are bound. update does not clear it, so a
     * name keeps its colour for the adapter's whole life.
     */
    lateinit var highlights: ArrayList<NameColor>
    lateinit var context: Context
    var highlightNames = false
    /**
     * This is only handed to the voice player in the voice-note branch.
     */
    var pref: SharedPreferences? = null
    /**
     * The number of trailing messages treated as unread. It places the unread divider at position
     * size - unreadCount.
     */
    var unreadCount = 0
    /**
     * Chooses the brightness range of new name colours. It is read at construction and again in
     * update.
     */
    var darkTheme = false

    /**
     * The casts only change the element type. The adapter keeps the caller's list objects, so
     * changes the caller makes to them show up after the next notify.
     */
    constructor(context: Context, messages: ArrayList<ChatMessage>?, unreadCount: Int, selectedMessages: ArrayList<ChatMessage>?, partner: MessageClickListener?) : this() {
        this.context = context
        this.messages = messages as ArrayList<ChatMessage?>?
        this.unreadCount = unreadCount
        this.selectedMessages = selectedMessages as ArrayList<ChatMessage?>?
        this.partner = partner
        // With the no-argument constructor, context and highlights must be assigned before any row
        // is bound, or the lateinit access throws.
        this.highlights = ArrayList()
        // A group (number " ") shows each sender's name in its own colour.
        this.highlightNames = context is PageChatDetail && context.phoneNumber == " "
        this.darkTheme = ThemeHelper.isNightMode(context)
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so bindMessage is never called in that case.
        return messages?.size ?: 0
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        bindMessage(holder, position)
    }

    /**
     * Content is chosen first, then the date header, the unread divider and the bubble style, in
     * that order. The bubble step must stay last because it sets the final background and gravity
     * for every message.
     */
    fun bindMessage(holder: MessageViewHolder, position: Int) {
        var isSelected = false
        // Linear scan by id, stopping at the first match. With 3 selected messages, each row
        // compares at most 3 ids.
        if (selectedMessages != null && selectedMessages!!.size > 0) {
            for (m in selectedMessages!!) {
                if (m!!.id == messages!![position]!!.id) {
                    isSelected = true
                    break
                }
            }
        }
        val value = TypedValue()
        // resolveAttribute with resolveRefs true leaves the resolved colour in value.data. The
        // bubble drawable set at the end of this method replaces this background.
        context.theme.resolveAttribute(R.attr.list_item_selected_state, value, true)
        val backResource = value.data
        if (isSelected) {
            holder.v.linearLayoutMainMessage.setBackgroundColor(backResource)
        } else {
            holder.v.linearLayoutMainMessage.setBackgroundColor(context.resources.getColor(R.color.white_transperent))
        }
        // Each listener captures the position at bind time. update redraws every row, which keeps
        // these captured positions current.
        holder.v.linearLayoutMainMessage.setOnClickListener { partner?.onMessageClick(position) }
        holder.v.linearLayoutMainMessage.setOnLongClickListener { partner?.onMessageLongClick(position); true }
        holder.v.root.setOnClickListener { partner?.onMessageClick(position) }
        holder.v.root.setOnLongClickListener { partner?.onMessageLongClick(position); true }
        holder.v.textViewEmoji.setOnClickListener { partner?.onMessageClick(position) }
        holder.v.textViewEmoji.setOnLongClickListener { partner?.onMessageLongClick(position); true }
        val message = messages!![position]
        // Holders are recycled, so every media view is reset here. Without this, a row would keep
        // the previous message's image, sticker or voice player.
        holder.v.imageViewStickerOtherMedia.visibility = View.GONE
        holder.v.imageViewReceivedSendImage.visibility = View.GONE
        holder.v.linVoice.visibility = View.GONE
        holder.v.textViewEmoji.visibility = View.VISIBLE
        // Gallery-marker branch: it shows a themed gallery icon and falls back to a fixed drawable
        // if the attribute lookup throws.
        if (message?.Photo?.contains("&&|||&") == true) {
            holder.v.imageViewStickerOtherMedia.visibility = View.VISIBLE
            try {
                holder.v.imageViewStickerOtherMedia.setImageResource(AttrUtils.getResIdByAttr(context, R.attr.iconGallery))
            }catch (e:Exception){
                try {
                    holder.v.imageViewStickerOtherMedia.setImageDrawable(context.resources.getDrawable(R.drawable.baseline_photo_size_select_actual_black_48dp))
                }catch (e:Exception){
                    e.printStackTrace()
                }
                e.printStackTrace()

            }
            // Removes every occurrence of the single code point 0x1F4F7 from the text before it is
            // shown.
            val message1 = message!!.Text.replace(String(Character.toChars(0x1F4F7)), "")
            try {
                holder.v.textViewEmoji.text = message1
            }catch (e:Exception){
                e.printStackTrace()
            }
            holder.v.imageViewStickerOtherMedia.setOnClickListener {

            }
            // setMessageText sets the final text, so the assignment above only matters if message1
            // is null.
            setMessageText(message1, holder, false, false)
        } else if (message?.Photo?.contains("&&@@@&") == true && message!!.image != null) {
            holder.v.imageViewReceivedSendImage.visibility = View.VISIBLE
            var bitmap: Bitmap? = null
            try {
                // BitmapFactory returns null for bytes it cannot decode. bitmap!! below then
                // throws, the catch sets a null bitmap, and the view stays visible but empty.
                bitmap = BitmapFactory.decodeByteArray(message.image, 0, message.image.size)
            }catch (e:Exception){
                holder.v.imageViewReceivedSendImage.visibility = View.GONE
                e.printStackTrace()
            }
            try {
                // Scales the image by 3 with filtering off, so pixels stay sharp. For example, a
                // 40x30 bitmap becomes 120x90.
                holder.v.imageViewReceivedSendImage.setImageBitmap(Bitmap.createScaledBitmap(bitmap!!, bitmap.width * 3, bitmap.height * 3, false))
            }catch (e:Exception){
                holder.v.imageViewReceivedSendImage.setImageBitmap(bitmap)
                e.printStackTrace()
            }
            val message1 = message.Text.replace(String(Character.toChars(0x1F4F7)), "")
            try {
                holder.v.textViewEmoji.text = message1
            }catch (e:Exception){
                e.printStackTrace()
            }
            holder.v.imageViewReceivedSendImage.setOnClickListener {
            }
            setMessageText(message1, holder, false, false)
        } else if (message?.Photo?.contains("/Chat/Image/") == true) {
            holder.v.imageViewReceivedSendImage.visibility = View.VISIBLE
            val vf = File(message!!.Photo)
            if (vf.exists()) {
                try {
                    Glide.with(context).load(Uri.fromFile(File(vf.absolutePath))).into(holder.v.imageViewReceivedSendImage)
                } catch (s: Exception) {
                    s.printStackTrace()
                }
            } else {
                holder.v.imageViewReceivedSendImage.visibility = View.GONE
            }
            val message1 = message.Text.replace(String(Character.toChars(0x1F4F7)), "")
            try {
                holder.v.textViewEmoji.text = message1
            }catch (e:Exception){
                e.printStackTrace()
            }
            holder.v.imageViewReceivedSendImage.setOnClickListener {
            }
            setMessageText(message1, holder, false, false)
        } else if (message!!.Photo.contains("\$\$#R") && message.image != null) {
            try {
                holder.v.imageViewStickerOtherMedia.visibility = View.VISIBLE
                holder.v.textViewEmoji.text = ""
                holder.v.linearLayoutMainMessage.setBackgroundResource(AttrUtils.getResIdByAttr(context, R.attr.ColorBackgPageDetailChat))
                holder.v.linearLayoutMainMessage.elevation = 0F
                holder.v.imageViewStickerOtherMedia.layoutParams = TableRow.LayoutParams(250, 250)
                Glide.with(context).load(message.image).into(holder.v.imageViewStickerOtherMedia)
                holder.v.imageViewStickerOtherMedia.setOnClickListener {
                }
                // Removes the code point 0x1F49F. isSticker true then makes setMessageText either
                // hide the text or keep only the sender name.
                val message1 = message.Text.replace(String(Character.toChars(0x1F49F)), "")
                try {
                    holder.v.textViewEmoji.text = message1
                }catch (e:Exception){
                    e.printStackTrace()
                }
                setMessageText(message1, holder, false, true)
            } catch (e: Exception) {
                holder.v.imageViewStickerOtherMedia.visibility = View.GONE
                holder.v.imageViewReceivedSendImage.visibility = View.GONE
                holder.v.textViewEmoji.text = message.Text
                e.printStackTrace()
            }
        } else if (message.Photo?.startsWith("!@@") == true) {
            holder.v.imageViewReceivedSendImage.visibility = View.VISIBLE
            try {
                Glide.with(context).load(Uri.fromFile(File(message.Photo.substring(3)))).into(holder.v.imageViewReceivedSendImage)
            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                } catch (e1: Exception) {
                    holder.v.imageViewReceivedSendImage.visibility = View.GONE
                    holder.v.textViewEmoji.text = message.Text
                    e1.printStackTrace()
                }
            }
            holder.v.imageViewReceivedSendImage.setOnClickListener {
            }
            holder.v.textViewEmoji.text = message.Text
        } else if (message.Photo?.startsWith("\$\$#vV") == true) {
            if(!StatusUtils.isScopedStorage()) {
                holder.v.imageViewReceivedSendImage.visibility = View.GONE
                val message1 = message.Text!!.replace(String(Character.toChars(0x1F3B5)), "")
                try {
                    holder.v.imageViewStickerOtherMedia.setImageResource(AttrUtils.getResIdByAttr(context, R.attr.iconAudio))
                } catch (e: Exception) {
                    try {
                        holder.v.imageViewStickerOtherMedia.setImageDrawable(context.resources.getDrawable(
                                R.drawable.baseline_keyboard_voice_black_36dp))
                        e.printStackTrace()
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
                holder.v.imageViewStickerOtherMedia.visibility= View.VISIBLE
                val params2 = holder.v.imageViewStickerOtherMedia.layoutParams as LinearLayout.LayoutParams
                params2.gravity = Gravity.CENTER
                holder.v.imageViewStickerOtherMedia.layoutParams = params2
                holder.v.imageViewStickerOtherMedia.setOnClickListener {
                }
                setMessageText(message1,holder,false,false)
            }else{
                setMessageText(message.Text,holder,false,false)
            }
        } else if (message.voice != null && (message.voice.contains(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Voice Notes/")
                    || message.voice.contains("@#")
                    || message.voice.contains(Environment.getExternalStorageDirectory().toString() + "/WhatsApp Business/Media/WhatsApp Business Voice Notes/")
                    || message.voice.contains(Environment.getExternalStorageDirectory().toString() + "/Android/Media/com.whatsapp/WhatsApp/Media/WhatsApp Voice Notes/")
                    || message.voice.contains(Environment.getExternalStorageDirectory().toString() + "/Android/Media/com.whatsapp.w4b/WhatsApp Business/Media/WhatsApp Business Voice Notes/")
                    || message.voice.contains("&*&"))) {
            // Voice-note branch: it is entered when voice contains one of several voice-note
            // folder paths under external storage, or the "@#" or "&*&" markers.
            val voiceMessage = message
            // The voice field holds "@#"-separated parts; the referenced audio is copied into the cache
            if (StatusUtils.isScopedStorage()) {
                if (!message.voice.toString().contains("&*&")) {
                    try {
                        val uri = Uri.parse(message.voice.split("@#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1])
                        val fileName = message.voice.split("@#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[2]
                        StatusUtils.copyUriToCache(context, uri, fileName + "_" + message.voice.split("@#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0])
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // On scoped storage, for a value containing "@#" and not "&*&", the path points at the
            // cache file copied above, so that copy must come first. If building it fails, the raw
            // voice value is used. In every other case the raw voice value is the path.
            val path: String
            if (StatusUtils.isScopedStorage()) {
                if (!message.voice.toString().contains("&*&")) {
                    path = try {
                        if (message.voice.toString().contains("@#")) {
                            val externalCacheDir = context.externalCacheDir
                            val fileName = message.voice.split("@#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[2]
                            File(externalCacheDir, "/" + fileName + "_" + message.voice.split("@#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]).path
                        } else {
                            message.voice.toString()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        voiceMessage.voice
                    }
                } else {
                    path = message.voice.toString()
                }
            } else {
                path = message.voice.toString()
            }
            holder.v.linVoice.visibility = View.VISIBLE
            val voiceParams = holder.v.linVoice.layoutParams as LinearLayout.LayoutParams
            voiceParams.gravity = Gravity.CENTER
            holder.v.linVoice.layoutParams = voiceParams
            val text = voiceMessage.Text
            // The duration is the part of the text between the brackets
            val duration: String = if (text != null && text.indexOf("(") > -1
                && text.indexOf(")") > 0) {
                // For a text of "Voice (01:23)", this takes the part between the first "(" and the
                // first ")", giving "01:23".
                text.substring(text.indexOf("(") + 1, text.indexOf(")"))
            } else {
                "00:00"
            }
            holder.v.playerVoice.setVoice(path, message, pref, duration)
            // isVoice true means the text view is hidden when highlighting is off; in group chats
            // only the sender name is shown.
            setMessageText(text, holder, true, false)
        } else {
            val message1: String?
            if (message.voice?.contains(" #\$%&Video") == true) {
                message1 = message.Text!!.replace(String(Character.toChars(0x1F3A5)), "")
                holder.v.imageViewStickerOtherMedia.setImageResource(R.drawable.ic_video_play_col)
                holder.v.imageViewStickerOtherMedia.visibility = View.VISIBLE
                val params2 = holder.v.imageViewStickerOtherMedia.layoutParams as LinearLayout.LayoutParams
                params2.gravity = Gravity.CENTER
                holder.v.imageViewStickerOtherMedia.layoutParams = params2
                holder.v.imageViewStickerOtherMedia.setOnClickListener {
                }
            } else {
                message1 = message.Text
            }
            setMessageText(message1, holder, false, false)
        }
        // The date must contain a comma, with the day before it in "dd MM yyyy" form. That day is
        // compared with today formatted the same way, and a match is shown as "Today".
        val sdf = SimpleDateFormat("dd MM yyyy")
        val currentDate = sdf.format(Date())
        val date = message!!.date
        val date1 = date.substring(0, date.indexOf(","))
        var dt = date1
        if (currentDate == date1) {
            dt = "Today"
        }
        try {
            // The time is everything after the first comma; for example, "DD MM YYYY,10:15" shows
            // "10:15".
            holder.v.textViewTimeMessageWhats.text = message.date.substring(message.date.indexOf(",") + 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The day header appears on the first row and on any row whose day differs from the row
        // before it. This groups consecutive messages from the same day under one header.
        if (position != 0) {
            val date2 = message.date.substring(0, message.date.indexOf(","))
            val previousDate = messages!![position - 1]!!.date
            val date3 = previousDate.substring(0, previousDate.indexOf(","))
            if (date2 == date3) {
                holder.v.textViewDateWhats.visibility = View.GONE
                holder.v.linearLayoutDateMessage.visibility = View.GONE
            } else {
                holder.v.textViewDateWhats.visibility = View.VISIBLE
                holder.v.linearLayoutDateMessage.visibility = View.VISIBLE
                holder.v.textViewDateWhats.text = dt
            }
        } else {
            holder.v.textViewDateWhats.visibility = View.VISIBLE
            holder.v.linearLayoutDateMessage.visibility = View.VISIBLE
            holder.v.textViewDateWhats.text = dt
        }
        if (unreadCount > 0) {
            // With 10 messages and 3 unread, the divider appears only on position 7, which is the
            // first unread message.
            if (messages!!.size - unreadCount == position) {
                holder.v.textViewUnreadMessageWhats.visibility = View.VISIBLE
                holder.v.textViewUnreadMessageWhats.text = unreadCount.toString() + context.getString(R.string.unread_messages)
            } else {
                holder.v.textViewUnreadMessageWhats.visibility = View.GONE
            }
        } else {
            holder.v.textViewUnreadMessageWhats.visibility = View.GONE
        }

        val params: LinearLayout.LayoutParams
        // Outgoing bubbles are right-aligned with a wide left margin. Incoming bubbles mirror
        // this, and the margins are in pixels. Both use a selected drawable variant when the row
        // is selected.
        if (message.direction == "out") {
            holder.v.linearLayoutMainMessage.setBackgroundResource(if(isSelected) R.drawable.bg_message_out_me_selected else R.drawable.bg_message_out_me)
            holder.v.linearLayoutMainMessage.elevation = 5f
            params = holder.v.linearLayoutMainMessage.layoutParams as LinearLayout.LayoutParams
            params.gravity = Gravity.RIGHT
            params.setMargins(110, 0, 20, 1)
        } else {
            // An incoming sticker with image bytes keeps the flat page background, or the selected
            // drawable, to match the sticker branch above.
            if (message.Photo.contains("\$\$#R")){
                if (message.image!=null){
                    try {
                        if (isSelected){
                            holder.v.linearLayoutMainMessage.setBackgroundResource(R.drawable.bg_messages_in_me_selected)
                        }else {
                            holder.v.linearLayoutMainMessage.setBackgroundResource(AttrUtils.getResIdByAttr(context, R.attr.ColorBackgPageDetailChat))
                        }
                        holder.v.linearLayoutMainMessage.elevation = 0F
                    }catch (e: java.lang.Exception){
                        e.printStackTrace()
                    }
                } else {
                    holder.v.linearLayoutMainMessage.setBackgroundResource(if(!isSelected) R.drawable.bg_messages_in_me else R.drawable.bg_messages_in_me_selected)
                    holder.v.linearLayoutMainMessage.elevation = 5f
                }
            }else {
                holder.v.linearLayoutMainMessage.setBackgroundResource(if(!isSelected) R.drawable.bg_messages_in_me else R.drawable.bg_messages_in_me_selected)

                holder.v.linearLayoutMainMessage.elevation = 5f
            }
            params = holder.v.linearLayoutMainMessage.layoutParams as LinearLayout.LayoutParams
            params.gravity = Gravity.LEFT
            params.setMargins(20, 0, 110, 1)

        }
        // The params object is changed in place and then set back, so the view takes the new
        // gravity and margins.
        holder.v.linearLayoutMainMessage.layoutParams = params
    }

    /**
     * Sets the row text. Without highlighting, it hides the text for voice notes and stickers.
     * With highlighting, it splits "name: body" and colours the name.
     */
    fun setMessageText(s2: String?, holder: MessageViewHolder, isVoice: Boolean, isSticker: Boolean) {
        val binding = holder.v
        if (s2!=null){
            var message: String = s2
            try {
                if (!highlightNames) {
                    // Voice notes and stickers hide the text view when highlighting is off, but the
                    // text is still set.
                    if (isVoice || isSticker) {
                        binding.textViewEmoji.visibility = View.GONE
                    }
                    binding.textViewEmoji.text = message
                    return
                }
                val r: Random = Random()
                // A random colour is drawn on every call and is only stored when the sender is
                // new. In a dark theme each channel is 128-255, which gives light colours;
                // otherwise each channel is 0-127, which gives dark colours. The first value drawn
                // is always replaced.
                var color: Int = Color.argb(255, r.nextInt(256), r.nextInt(256), r.nextInt(256))
                color = if (darkTheme) {
                    Color.argb(255, r.nextInt(128) + 128, r.nextInt(128) + 128, r.nextInt(128) + 128)
                } else {
                    Color.argb(255, r.nextInt(128), r.nextInt(128), r.nextInt(128))
                }
                // Drops a two-character prefix whose second character is ':'; for example, "A:Bob:
                // hi" becomes "Bob: hi".
                if (s2.length > 2 && s2.get(1) == ':') {
                    message = s2.substring(2)
                }
                if (!message.contains(":")) {
                    binding.textViewEmoji.text = message
                    return
                }
                // A text with ':' but no ": ", such as "10:15", is shown as it is.
                val i = message.indexOf(": ")
                if (i <= -1) {
                    binding.textViewEmoji.text = message
                    return
                }
                // The sender name before ": " keeps one colour per name
                val senderName: String = message.substring(0, i).trim { it <= ' ' }
                // The search is for an exact match on the trimmed name. The colour stored for a
                // name's first appearance is reused for every later message from that name.
                var foundIndex = -1
                for ((index, entry) in highlights.withIndex()) {
                    if (entry.name == senderName) {
                        foundIndex = index
                        break
                    }
                }
                if (foundIndex == -1) {
                    val nameColor = NameColor()
                    nameColor.name = senderName
                    nameColor.color = color
                    highlights.add(nameColor)
                } else {
                    color = highlights[foundIndex].color
                }
                // Normal messages put the name and body on separate indented lines. Voice notes and
                // stickers keep only the name.
                if (!isVoice && !isSticker) {
                    // For "Bob: hi", i is 3, and the built string is "\n     Bob\n      hi\n
                    // ". trimIndent drops the blank first and last lines and the shared five-space
                    // indent, which gives "Bob\n hi". The colon is dropped.
                    message = ("\n     " + message.substring(0, i) + "\n     " + message.substring(i + 1) + "\n     ").trimIndent()
                } else {
                    // For a voice note or sticker, "Bob: hi" shows only "Bob".
                    message = message.substring(0, i)
                }
                // If applying a span fails, the spannable is still shown without that style. Any
                // other failure falls back to the plain text. The spans cover the name where it
                // stands after the layout above.
                val nameStart = message.indexOf(senderName)
                val spannable: Spannable = SpannableString(message)
                try {
                    spannable.setSpan(
                        ForegroundColorSpan(color),
                        nameStart, nameStart + senderName.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        nameStart, nameStart + senderName.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                binding.textViewEmoji.text = spannable
            } catch (e: Exception) {
                binding.textViewEmoji.text = message
                e.printStackTrace()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        // Every row uses this same layout with no view types, which is why bindMessage resets the
        // media views before each bind.
        return MessageViewHolder(PageAdDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * Replaces the list and selection references, refreshes the theme flag and redraws all rows.
     * highlights is kept, so each sender keeps the same colour across updates.
     */
    fun update(mMessages: ArrayList<ChatMessage?>?, unreadCount: Int, selectedMessages: ArrayList<ChatMessage?>?) {
        messages = mMessages
        this.selectedMessages = selectedMessages
        this.unreadCount = unreadCount
        darkTheme = ThemeHelper.isNightMode(context)
        notifyDataSetChanged()
    }
    /**
     * These are held once for the class and shared by every adapter instance, independent of any
     * single row.
     */
    companion object {
        var wakeLock: PowerManager.WakeLock? = null
        var sensorManager: SensorManager? = null
    }
}
