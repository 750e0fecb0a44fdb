package com.syvora.emset.model;

import com.syvora.emset.common.annotation.Entity;
import com.syvora.emset.common.annotation.Id;
import com.univocity.parsers.annotations.Parsed;
import com.univocity.parsers.annotations.Trim;

import java.io.Serializable;

@Entity(folder = "loadsAllowed")
public class LoadsAllowed implements Serializable{

    @Parsed(field = "version")
    private float version;

    /**
     * Trimmed so that padded and unpadded cells give the same id.
     */
    @Trim
    @Parsed(field = "partNumber")
    @Id
    private String partNumber;

    //300 series Encap card used in EMS2 has more limitations on video streams
    @Parsed(field = "isEncap")
    private boolean isEncap;

    //s2110 cards involve specific transport type 6 (Video-over-IP/ST 2110-20-23)
    @Parsed(field = "is2110")
    private boolean is2110;

    //SFP card allow 1 encode channel
    @Parsed(field = "is1ch")
    private boolean is1ch;

    //200 series Encap card used w EMS1 allow 6 encode channels
    @Parsed(field = "is6ch")
    private boolean is6ch;

    //300 series Encap card used in EMS2 allow 8 encode channels
    @Parsed(field = "is8ch")
    private boolean is8ch;

    //NMOS API enablement
    @Parsed(field = "isNMOS")
    private boolean isNMOS;

    //cannot switch transport type
    @Parsed(field = "isBox")
    private boolean isBox;

    //use of RJ-45 card, no switching of transport type
    @Parsed(field = "isQuad")
    private boolean isQuad;

    //ASI presets; cannot switch transport type
    @Parsed(field = "isASI")
    private boolean isASI;

    //SFP card allow max 7 decode channels
    @Parsed(field = "is7")
    private boolean is7;

    //control only card, no video
    @Parsed(field = "isControl")
    private boolean isControl;

    //MADI cards involve decode rate representation
    @Parsed(field = "isMadi")
    private boolean isMadi;

    @Parsed(field = "isArtr")
    private boolean isArtr;

    /**
     * There are no setters, so the parser writes these private fields directly.
     */
    public float getVersion() {
        return version;
    }

    public String getPartNumber() {
        return partNumber;
    }

    /**
     * Getters use the getIsX form, so bean-based tools see property names such as is1ch and
     * isEncap rather than dropping the "is".
     */
    public boolean getIs1ch() {
        return is1ch;
    }

    public boolean getIs6ch() {
        return is6ch;
    }

    public boolean getIs8ch() {
        return is8ch;
    }

    public boolean getIsEncap() {
        return isEncap;
    }

    public boolean getIsNMOS() {
        return isNMOS;
    }

    public boolean getIsBox() {
        return isBox;
    }

    public boolean getIs2110() {
        return is2110;
    }

    public boolean getIsASI() {
        return isASI;
    }

    public boolean getIs7() {
        return is7;
    }

    public boolean getIsControl() {
        return isControl;
    }

    public boolean getIsQuad() {
        return isQuad;
    }

    public boolean getIsMadi() {
        return isMadi;
    }

    public boolean getIsArtr() {return isArtr;}

    /**
     * Lists fields in declaration order from version through isMadi.
     */
    @Override
    public String toString() {
        return "LoadsAllowed{" +
                " version=" + version +
                ", partNumber=" + partNumber +
                ", isEncap=" + isEncap +
                ", is2110=" + is2110 +
                ", is1ch=" + is1ch +
                ", is6ch=" + is6ch +
                ", is8ch=" + is8ch +
                ", isNMOS=" + isNMOS +
                ", isBox=" + isBox +
                ", isQuad=" + isQuad +
                ", isASI=" + isASI +
                ", is7=" + is7 +
                ", isControl=" + isControl +
                ", isMadi=" + isMadi + '}';
    }
}
