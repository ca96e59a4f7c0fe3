/*
 * Describes a camera packet whose transaction id and offset address both come from constants named
 * MEDIA_CTRL. The constructor stamps every instance with mark MEDIASET and destination MEDIA. The
 * class also publishes 27 command-type strings, most of them Rd/Wr pairs, that callers can use. It
 * declares no per-instance fields of its own.
 */
package net.dornemex.cdvr.vo.meida;

import net.dornemex.cdvr.code.OffsetAddressCode;
import net.dornemex.cdvr.code.TransactionCode;
import net.dornemex.cdvr.vo.AbstractCameraPacket;

public class MediaManagePacket extends AbstractCameraPacket {

    @Override
    public short getTransactionId() {
        // A fixed code is returned, so every MediaManagePacket reports the same transaction id
        // whatever its content.
        return TransactionCode.MEDIA_CTRL;
    }

    @Override
    public short getOffsetAddress() {
        return OffsetAddressCode.MEDIA_CTRL;
    }

    public MediaManagePacket() {
        setMark("MEDIASET");
        setDest("MEDIA");
    }

    /**
     * Reads and writes come in pairs that share a suffix. PlayAudio, VolInSet and VolOutSet stand
     * alone without a counterpart.
     */
    public final static String TYPE_RDCOM = "RdCom";
    public final static String TYPE_WRCOM = "WrCom";
    public final static String TYPE_RDVOUT = "RdVout";
    public final static String TYPE_WRVOUT = "WrVout";
    public final static String TYPE_RDAIN = "RdAin";
    public final static String TYPE_WRAIN = "WrAin";
    public final static String TYPE_RDAOUT = "RdAout";
    public final static String TYPE_WRAOUT = "WrAout";
    public final static String TYPE_RDCOLOR = "RdColor";
    public final static String TYPE_WRCOLOR = "WrColor";
    public final static String TYPE_PLAY_AUDIO = "PlayAudio";
    public final static String TYPE_VOLINSET = "VolInSet";
    public final static String TYPE_RD3A = "Rd3A";
    public final static String TYPE_WR3A = "Wr3A";
    public final static String TYPE_RDIQ = "RdIQ";
    public final static String TYPE_WRIQ = "WrIQ";
    public final static String TYPE_RDREGION = "RdRegion";
    public final static String TYPE_WRREGION = "WrRegion";
    public final static String TYPE_VOLOUTSET = "VolOutSet";
    public final static String TYPE_RDADV = "RdAdv";
    public final static String TYPE_WRADV = "WrAdv";
    public final static String TYPE_RDENC = "RdEnc";
    public final static String TYPE_WRENC = "WrEnc";
    public final static String TYPE_RDSNAP = "RdSnap";
    public final static String TYPE_WRSNAP = "WrSnap";
    public final static String TYPE_RDSMART = "RdSmart";
    public final static String TYPE_WRSMART = "WrSmart";


}
