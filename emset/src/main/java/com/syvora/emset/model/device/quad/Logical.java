/*
 * Holds one logical name together with the video, audio and ancillary flows assigned to it,
 * indexed text and alarm entries, a display-order list for each of those five groups, and device
 * and channel details. Three static counters, shared by every instance, hand out increasing name,
 * text and alarm indexes until resetIndex starts them over at 1. setDestDefault fills the order
 * lists with default positions, and the put and contains helpers edit the text and alarm maps in
 * place. Equality and hashing cover most fields but leave out id, deviceIp, status, active and
 * textBoxInfos, while sorting uses the name alone.
 */
package com.syvora.emset.model.device.quad;

import com.syvora.emset.common.annotation.Config;
import com.syvora.emset.common.annotation.Entity;
import com.syvora.emset.common.annotation.Id;
import com.syvora.emset.common.annotation.NotNull;
import com.syvora.emset.common.annotation.Transient;
import com.syvora.emset.model.template.TextBoxInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sorting goes by name only, whereas equals compares almost every field, so two objects with the
 * same name compare as 0 yet can be unequal; a TreeSet or TreeMap built on this ordering keeps
 * only one of them.
 */
@Entity(folder = "logical")
public class Logical implements Serializable, Comparable<Logical> {
    /**
     * Not part of equals, hashCode or toString, so objects that differ only in id count as equal.
     */
    private long id;

    /**
     * Drives compareTo; a null name on either side makes compareTo throw NullPointerException.
     */
    @Id
    @NotNull(message = "Logical name cannot be null.")
    private String name;

    /**
     * The initial capacities of the three flow lists (1 video, 4 audio, 1 ancillary) match the
     * number of positions setDestDefault writes into the matching order list.
     */
    @Config(editable = true, bulkEditable = true)
    private List<UniqueFlowID> videos = new ArrayList<>(1); // video flow type assigned to the logical name
    @Config(editable = true, bulkEditable = true)
    private List<UniqueFlowID> audios = new ArrayList<>(4); // audio flow type assigned to the logical name
    @Config(editable = true, bulkEditable = true)
    private List<UniqueFlowID> ancillaries = new ArrayList<>(1); // ancillary flow type assigned to the logical name
    /**
     * LinkedHashMap iterates in the order keys were first put; putting an existing key again
     * replaces its text without moving it.
     */
    @Config(editable = true, bulkEditable = true)
    private LinkedHashMap<Integer, String> texts = new LinkedHashMap<>(2); // [index, text]
    @Config(editable = true, bulkEditable = true)
    private LinkedHashMap<Integer, String> alarms = new LinkedHashMap<>(3);  // [index, alarm]
    @Config(editable = true, bulkEditable = true)
    private List<Integer> videoOrder = new ArrayList<>(1);  // Starting at 0; Order where video flow will be displayed (order of listing)
    @Config(editable = true, bulkEditable = true)
    private List<Integer> audioOrder = new ArrayList<>(4);  // Starting at 0; Order where audio flow will be displayed (order of listing)
    @Config(editable = true, bulkEditable = true)
    private List<Integer> ancillaryOrder = new ArrayList<>(1);  // Starting at 0; Order where data flows will be displayed (order of listing)
    @Config(editable = true, bulkEditable = true)
    private List<Integer> textOrder = new ArrayList<>(2);   // Starting at 0; Order where text flows will be displayed (order of listing)
    @Config(editable = true, bulkEditable = true)
    private List<Integer> alarmOrder = new ArrayList<>(3);  // Starting at 0; Order where alarm flows will be displayed (order of listing)
    /**
     * Unlike the collections above, tags starts as null and stays null until setTags is called;
     * equals and hashCode treat null as a value of its own.
     */
    @Config(editable = true, bulkEditable = true)
    private List<String> tags;
    private String srcName;
    private Integer channel; // channel index this logical is associated with in its multiview
    private List<Byte> textColors = new ArrayList<>(2);
    private List<Byte> textBackgrounds = new ArrayList<>(2);
    /**
     * Gson writes this field as deviceId and reads it from either deviceId or deviceID.
     */
    @SerializedName(value = "deviceId", alternate = "deviceID")
    private String deviceId;
    private boolean isSource;
    /**
     * deviceIp, status, active and textBoxInfos, like id, are left out of equals, hashCode and
     * toString.
     */
    private String deviceIp;
    private RoutingStatus status;
    private boolean active;
    private List<TextBoxInfo> textBoxInfos = new ArrayList<>();

    /**
     * Static, so every instance shares these counters; each starts at 1 and advances only through
     * its getCurr method.
     */
    @Transient
    private static AtomicInteger currNameIndex = new AtomicInteger(1);

    @Transient
    private static AtomicInteger currTextIndex = new AtomicInteger(1); // current text index

    @Transient
    private static AtomicInteger currAlarmIndex = new AtomicInteger(1);

    public List<String> getTags() {
        return tags;
    }

    /**
     * Installs new counter objects rather than resetting the old ones, so the next call to each of
     * getCurrNameIndex, getCurrTextIndex and getCurrAlarmIndex returns 1.
     */
    public static void resetIndex() {
        currNameIndex = new AtomicInteger(1);
        currTextIndex = new AtomicInteger(1);
        currAlarmIndex = new AtomicInteger(1);
    }

    /**
     * Returns the current value and then increments it: starting from 1, three calls return 1, 2
     * and 3 and leave the counter at 4. getAndIncrement is atomic, so concurrent callers never
     * receive the same number from one counter object; past Integer.MAX_VALUE the counter wraps to
     * negative values.
     */
    public static int getCurrNameIndex() {
        return currNameIndex.getAndIncrement();
    }

    /**
     * Same return-then-increment behaviour as getCurrNameIndex, on its own counter.
     */
    public static int getCurrTextIndex() {
        return currTextIndex.getAndIncrement();
    }

    /**
     * Same return-then-increment behaviour as getCurrNameIndex, on its own counter.
     */
    public static int getCurrAlarmIndex() {
        return currAlarmIndex.getAndIncrement();
    }

    /**
     * Reads the live alarms map, so it throws NullPointerException if setAlarms stored null; a
     * null key is accepted because LinkedHashMap allows one.
     */
    public boolean isContainAlarmKey(Integer key) {
        return alarms.containsKey(key);
    }

    public boolean isContainTextKey(Integer key) {
        return texts.containsKey(key);
    }

    /**
     * Adds or replaces the alarm at key and returns this so calls can be chained, for example
     * putAlarmEntry(1, a).putAlarmEntry(2, b); a replaced key keeps its original iteration
     * position.
     */
    public Logical putAlarmEntry(Integer key, String val) {
        alarms.put(key, val);
        return this;
    }

    /**
     * Adds or replaces the text at key and returns this for chaining, with the same position rule
     * as putAlarmEntry.
     */
    public Logical putTextEntry(Integer key, String val) {
        texts.put(key, val);
        return this;
    }

    /**
     * Appends to the five order lists without clearing them. On a fresh object this gives
     * videoOrder [0], audioOrder [0, 1, 2, 3], ancillaryOrder [0], textOrder [0, 1] and alarmOrder
     * [0, 1, 2], while a second call makes videoOrder [0, 0]. A fixed-size or unmodifiable list
     * stored through a setter makes add throw UnsupportedOperationException.
     */
    public void setDestDefault() {
        videoOrder.add(0);
        audioOrder.add(0);
        audioOrder.add(1);
        audioOrder.add(2);
        audioOrder.add(3);
        ancillaryOrder.add(0);
        textOrder.add(0);
        textOrder.add(1);
        alarmOrder.add(0);
        alarmOrder.add(1);
        alarmOrder.add(2);
    }

    /**
     * Natural String order, which is case-sensitive, so a name starting with "B" sorts before one
     * starting with "a".
     */
    @Override
    public int compareTo(Logical o) {
        return getName().compareTo(o.getName());
    }

    public String getName() {
        return this.name;
    }

    /**
     * Getters hand back the stored collections themselves, so changes made through them alter this
     * object and its equals and hashCode results.
     */
    public List<UniqueFlowID> getVideos() {
        return this.videos;
    }

    public List<UniqueFlowID> getAudios() {
        return this.audios;
    }

    public List<UniqueFlowID> getAncillaries() {
        return this.ancillaries;
    }

    public LinkedHashMap<Integer, String> getTexts() {
        return this.texts;
    }

    public LinkedHashMap<Integer, String> getAlarms() {
        return this.alarms;
    }

    public List<Integer> getVideoOrder() {
        return this.videoOrder;
    }

    public List<Integer> getAudioOrder() {
        return this.audioOrder;
    }

    public List<Integer> getAncillaryOrder() {
        return this.ancillaryOrder;
    }

    public List<Integer> getTextOrder() {
        return this.textOrder;
    }

    public List<Integer> getAlarmOrder() {
        return this.alarmOrder;
    }

    public String getSrcName() {
        return this.srcName;
    }

    public Integer getChannel() {
        return this.channel;
    }

    public List<Byte> getTextColors() {
        return this.textColors;
    }

    public List<Byte> getTextBackgrounds() {
        return this.textBackgrounds;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public boolean isSource() {
        return this.isSource;
    }

    public long getId() {
        return this.id;
    }

    public String getDeviceIp() {
        return this.deviceIp;
    }

    public RoutingStatus getStatus() {
        return this.status;
    }

    public boolean isActive() {
        return this.active;
    }

    public List<TextBoxInfo> getTextBoxInfos() {
        return this.textBoxInfos;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Setters keep the given reference as is, including null; a null collection makes its getter
     * return null and makes the put and contains helpers or setDestDefault throw
     * NullPointerException.
     */
    public void setVideos(List<UniqueFlowID> videos) {
        this.videos = videos;
    }

    public void setAudios(List<UniqueFlowID> audios) {
        this.audios = audios;
    }

    public void setAncillaries(List<UniqueFlowID> ancillaries) {
        this.ancillaries = ancillaries;
    }

    public void setTexts(LinkedHashMap<Integer, String> texts) {
        this.texts = texts;
    }

    public void setAlarms(LinkedHashMap<Integer, String> alarms) {
        this.alarms = alarms;
    }

    public void setVideoOrder(List<Integer> videoOrder) {
        this.videoOrder = videoOrder;
    }

    public void setAudioOrder(List<Integer> audioOrder) {
        this.audioOrder = audioOrder;
    }

    public void setAncillaryOrder(List<Integer> ancillaryOrder) {
        this.ancillaryOrder = ancillaryOrder;
    }

    public void setTextOrder(List<Integer> textOrder) {
        this.textOrder = textOrder;
    }

    public void setAlarmOrder(List<Integer> alarmOrder) {
        this.alarmOrder = alarmOrder;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setSrcName(String srcName) {
        this.srcName = srcName;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public void setTextColors(List<Byte> textColors) {
        this.textColors = textColors;
    }

    public void setTextBackgrounds(List<Byte> textBackgrounds) {
        this.textBackgrounds = textBackgrounds;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSource(boolean isSource) {
        this.isSource = isSource;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setStatus(RoutingStatus status) {
        this.status = status;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setTextBoxInfos(List<TextBoxInfo> textBoxInfos) {
        this.textBoxInfos = textBoxInfos;
    }

    /**
     * Compares fields in declaration order and returns false at the first difference, with two
     * nulls counting as equal; lists compare element by element in order, and maps compare by
     * their key-value pairs regardless of order.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Logical)) return false;
        final Logical other = (Logical) o;
        // Asks the other object whether it accepts this one as a peer, so a subclass that
        // overrides canEqual is not equal to a plain Logical in either direction.
        if (!other.canEqual((Object) this)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$videos = this.getVideos();
        final Object other$videos = other.getVideos();
        if (this$videos == null ? other$videos != null : !this$videos.equals(other$videos)) return false;
        final Object this$audios = this.getAudios();
        final Object other$audios = other.getAudios();
        if (this$audios == null ? other$audios != null : !this$audios.equals(other$audios)) return false;
        final Object this$ancillaries = this.getAncillaries();
        final Object other$ancillaries = other.getAncillaries();
        if (this$ancillaries == null ? other$ancillaries != null : !this$ancillaries.equals(other$ancillaries))
            return false;
        final Object this$texts = this.getTexts();
        final Object other$texts = other.getTexts();
        if (this$texts == null ? other$texts != null : !this$texts.equals(other$texts)) return false;
        final Object this$alarms = this.getAlarms();
        final Object other$alarms = other.getAlarms();
        if (this$alarms == null ? other$alarms != null : !this$alarms.equals(other$alarms)) return false;
        final Object this$videoOrder = this.getVideoOrder();
        final Object other$videoOrder = other.getVideoOrder();
        if (this$videoOrder == null ? other$videoOrder != null : !this$videoOrder.equals(other$videoOrder))
            return false;
        final Object this$audioOrder = this.getAudioOrder();
        final Object other$audioOrder = other.getAudioOrder();
        if (this$audioOrder == null ? other$audioOrder != null : !this$audioOrder.equals(other$audioOrder))
            return false;
        final Object this$ancillaryOrder = this.getAncillaryOrder();
        final Object other$ancillaryOrder = other.getAncillaryOrder();
        if (this$ancillaryOrder == null ? other$ancillaryOrder != null : !this$ancillaryOrder.equals(other$ancillaryOrder))
            return false;
        final Object this$textOrder = this.getTextOrder();
        final Object other$textOrder = other.getTextOrder();
        if (this$textOrder == null ? other$textOrder != null : !this$textOrder.equals(other$textOrder)) return false;
        final Object this$alarmOrder = this.getAlarmOrder();
        final Object other$alarmOrder = other.getAlarmOrder();
        if (this$alarmOrder == null ? other$alarmOrder != null : !this$alarmOrder.equals(other$alarmOrder))
            return false;
        final Object this$tags = this.getTags();
        final Object other$tags = other.getTags();
        if (this$tags == null ? other$tags != null : !this$tags.equals(other$tags)) return false;
        final Object this$srcName = this.getSrcName();
        final Object other$srcName = other.getSrcName();
        if (this$srcName == null ? other$srcName != null : !this$srcName.equals(other$srcName)) return false;
        final Object this$channel = this.getChannel();
        final Object other$channel = other.getChannel();
        if (this$channel == null ? other$channel != null : !this$channel.equals(other$channel)) return false;
        final Object this$textColors = this.getTextColors();
        final Object other$textColors = other.getTextColors();
        if (this$textColors == null ? other$textColors != null : !this$textColors.equals(other$textColors))
            return false;
        final Object this$textBackgrounds = this.getTextBackgrounds();
        final Object other$textBackgrounds = other.getTextBackgrounds();
        if (this$textBackgrounds == null ? other$textBackgrounds != null : !this$textBackgrounds.equals(other$textBackgrounds))
            return false;
        final Object this$deviceID = this.getDeviceId();
        final Object other$deviceID = other.getDeviceId();
        if (this$deviceID == null ? other$deviceID != null : !this$deviceID.equals(other$deviceID)) return false;
        if (this.isSource() != other.isSource()) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof Logical;
    }

    /**
     * Hashes the same fields as equals, so equal objects get equal hashes: starting at 1, each
     * field multiplies the running result by 59 and adds its hash, or 43 when null. Because the
     * collections hash by content, changing one after the object is used as a HashSet element or
     * HashMap key leaves it filed under its old hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $videos = this.getVideos();
        result = result * PRIME + ($videos == null ? 43 : $videos.hashCode());
        final Object $audios = this.getAudios();
        result = result * PRIME + ($audios == null ? 43 : $audios.hashCode());
        final Object $ancillaries = this.getAncillaries();
        result = result * PRIME + ($ancillaries == null ? 43 : $ancillaries.hashCode());
        final Object $texts = this.getTexts();
        result = result * PRIME + ($texts == null ? 43 : $texts.hashCode());
        final Object $alarms = this.getAlarms();
        result = result * PRIME + ($alarms == null ? 43 : $alarms.hashCode());
        final Object $videoOrder = this.getVideoOrder();
        result = result * PRIME + ($videoOrder == null ? 43 : $videoOrder.hashCode());
        final Object $audioOrder = this.getAudioOrder();
        result = result * PRIME + ($audioOrder == null ? 43 : $audioOrder.hashCode());
        final Object $ancillaryOrder = this.getAncillaryOrder();
        result = result * PRIME + ($ancillaryOrder == null ? 43 : $ancillaryOrder.hashCode());
        final Object $textOrder = this.getTextOrder();
        result = result * PRIME + ($textOrder == null ? 43 : $textOrder.hashCode());
        final Object $alarmOrder = this.getAlarmOrder();
        result = result * PRIME + ($alarmOrder == null ? 43 : $alarmOrder.hashCode());
        final Object $tags = this.getTags();
        result = result * PRIME + ($tags == null ? 43 : $tags.hashCode());
        final Object $srcName = this.getSrcName();
        result = result * PRIME + ($srcName == null ? 43 : $srcName.hashCode());
        final Object $channel = this.getChannel();
        result = result * PRIME + ($channel == null ? 43 : $channel.hashCode());
        final Object $textColors = this.getTextColors();
        result = result * PRIME + ($textColors == null ? 43 : $textColors.hashCode());
        final Object $textBackgrounds = this.getTextBackgrounds();
        result = result * PRIME + ($textBackgrounds == null ? 43 : $textBackgrounds.hashCode());
        final Object $deviceID = this.getDeviceId();
        result = result * PRIME + ($deviceID == null ? 43 : $deviceID.hashCode());
        // The boolean adds 79 when true and 97 when false.
        result = result * PRIME + (this.isSource() ? 79 : 97);
        return result;
    }

    /**
     * Prints the same fields that equals compares, so id, deviceIp, status, active and
     * textBoxInfos do not appear; the deviceId value is labelled deviceID.
     */
    @Override
    public String toString() {
        return "Logical(name=" + this.getName() + ", videos=" + this.getVideos() + ", audios=" + this.getAudios() + ", ancillaries=" + this.getAncillaries() + ", texts=" + this.getTexts() + ", alarms=" + this.getAlarms() + ", videoOrder=" + this.getVideoOrder() + ", audioOrder=" + this.getAudioOrder() + ", ancillaryOrder=" + this.getAncillaryOrder() + ", textOrder=" + this.getTextOrder() + ", alarmOrder=" + this.getAlarmOrder() + ", tags=" + this.getTags() + ", srcName=" + this.getSrcName() + ", channel=" + this.getChannel() + ", textColors=" + this.getTextColors() + ", textBackgrounds=" + this.getTextBackgrounds() + ", deviceID=" + this.getDeviceId() + ", isSource=" + this.isSource() + ")";
    }
}
