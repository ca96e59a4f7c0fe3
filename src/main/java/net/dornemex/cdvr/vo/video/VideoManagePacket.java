/*
 * Sets up a camera packet for recording-parameter control. It pairs the video-control transaction
 * ID and offset address with mark "RECSET" and destination "REC", both set in the constructor. The
 * TYPE_ strings name operations such as turning recording or photos on and reading or writing
 * recording and photo settings.
 */
package net.dornemex.cdvr.vo.video;

import net.dornemex.cdvr.code.OffsetAddressCode;
import net.dornemex.cdvr.code.TransactionCode;
import net.dornemex.cdvr.vo.AbstractCameraPacket;

/**
 * 录制参数管理数据实体封包
 */
public class VideoManagePacket extends AbstractCameraPacket {
    public static String TYPE_REC_EN = "RecEn";
    public static String TYPE_PHOTO_EN = "PhotoEn";
    public static String TYPE_RD_REC_PHOTO_AVAIL = "RdRecPhotoAvail";
    public static String TYPE_SHORT_REC_EN = "ShortRecEn";
    public static String TYPE_RDRECPHOTOEN = "RdRecPhotoEn";
    public static String TYPE_RD_REC = "RdRec";
    public static String TYPE_RD_PHOTO = "RdPhoto";
    public static String TYPE_WR_REC = "WrRec";
    public static String TYPE_WR_PHOTO = "WrPhoto";

    /**
     * 事务ID
     */
    @Override
    public short getTransactionId() {
        return TransactionCode.VIDEO_CTRL;
    }

    /**
     * 偏移地址
     */
    @Override
    public short getOffsetAddress() {
        return OffsetAddressCode.VIDEO_CTRL;
    }

    public VideoManagePacket() {
        super();
        setMark("RECSET");
        setDest("REC");
    }
}
