/*
 * Defines the network-control packet: fixed transaction and offset codes, a constructor that marks
 * it NETSET with destination NET, and public type-name strings for reading and writing network
 * settings and for network commands. Every instance returns the same NET_CTRL codes, whatever type
 * string is paired with it.
 */
package net.dornemex.cdvr.vo.network;

import net.dornemex.cdvr.code.OffsetAddressCode;
import net.dornemex.cdvr.code.TransactionCode;
import net.dornemex.cdvr.vo.AbstractCameraPacket;

public class NetManagePacket extends AbstractCameraPacket {
    /**
     * 设置参数包
     */
    public final static String TYPE_RDWIFI = "Rdwifi";

    /**
     * Read and write names pair up by prefix, Rd and Wr, for each subsystem; mail has only a write
     * name here, while SMTP has both.
     */
    public final static String TYPE_WRWIFI = "Wrwifi";

    public final static String TYPE_RDRJ45 = "RdRJ45";

    public final static String TYPE_RDRTSP = "Rdrtsp";

    public final static String TYPE_WRRTSP = "Wrrtsp";

    public final static String TYPE_WRRJ45 = "WrRJ45";

    public final static String TYPE_RDMODBUS = "Rdmodbus";

    public final static String TYPE_WRMODBUS = "Wrmodbus";

    public final static String TYPE_RD3G = "Rd3G";

    public final static String TYPE_WR3G = "Wr3G";

    public final static String TYPE_RDMQTT = "Rdmqtt";

    public final static String TYPE_WRMQTT = "Wrmqtt";

    public final static String TYPE_RDFTP = "Rdftp";

    public final static String TYPE_WRFTP = "Wrftp";

    public final static String TYPE_RDNTP = "Rdntp";

    public final static String TYPE_WRNTP = "Wrntp";

    public final static String TYPE_WRMAIL = "WrMail";

    public final static String TYPE_RDSMTP = "Rdsmtp";

    public final static String TYPE_WRSMTP = "Wrsmtp";

    public final static String TYPE_RDCMS = "Rdcms";

    public final static String TYPE_WRCMS = "Wrcms";

    /**
     * 指令包
     */
    public final static String TYPE_RTSP_SW = "RtspSwitch";

    public final static String TYPE_SPLICE = "Splice";

    public final static String TYPE_FTPOPR = "ftpOpr";

    /**
     * The code comes from a constant rather than a field, so it cannot differ between instances.
     */
    @Override
    public short getTransactionId() {
        return TransactionCode.NET_CTRL;
    }

    @Override
    public short getOffsetAddress() {
        return OffsetAddressCode.NET_CTRL;
    }

    public NetManagePacket() {
        this.setMark("NETSET");
        this.setDest("NET");
    }
}
