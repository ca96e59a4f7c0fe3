/*
 * Holds Wi-Fi interface settings in fifteen @FieldMeta-ordered String fields, from the start mode
 * and DHCP switch through the addresses to the SSID and password. All values, numeric ones
 * included, are text that the setters store unchanged and that stays null until set, so parsing
 * and limit checks fall to whoever fills or reads the packet.
 */
package net.dornemex.cdvr.vo.network;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class RWWifiDataPacket extends AbstractDataPacket {

    @FieldMeta(order = 1)
    private String enable;//开关 bool 0 自启  1 手动

    @FieldMeta(order = 2)
    private String dhcp;//模式 bool 0 关，1 开

    /**
     * freq is free text such as "2.5G", not a number.
     */
    @FieldMeta(order = 3)
    private String freq;//频率 string 1.5G 2.5G

    /**
     * sigenl is a signed strength from -127 to 127 kept as text, so a value such as "-60" must be
     * parsed before it is compared with a threshold.
     */
    @FieldMeta(order = 4)
    private String sigenl;//信号强度 int8 -127~127

    @FieldMeta(order = 5)
    private String ip;//接口 ip string

    @FieldMeta(order = 6)
    private String mask;//接口子网掩码 string

    @FieldMeta(order = 7)
    private String gateway;//接口网关 string

    @FieldMeta(order = 8)
    private String dns;//接口 dns string

    @FieldMeta(order = 9)
    private String bdns;//接口备用 dns string

    @FieldMeta(order = 10)
    private String bcast;//接口广播 string

    @FieldMeta(order = 11)
    private String mcast;//接口组播 string

    @FieldMeta(order = 12)
    private String mac;//接口 mac 地址 string

    /**
     * The SSID may contain Chinese characters and is documented to 64, a limit the setter does not
     * enforce.
     */
    @FieldMeta(order = 13)
    private String ssid;//SSID 名称 string 64 中文汉字

    /**
     * passmode holds the encryption method as a one-character string; WirelessSecurity declares no
     * constants, so nothing here maps it to an enum.
     */
    @FieldMeta(order = 14)
    private String passmode;//加密方式 string 1

    /**
     * pass is documented to 20 characters and is stored as given.
     */
    @FieldMeta(order = 15)
    private String pass;//WiFi 密码 string 20

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getDhcp() {
        return dhcp;
    }

    public void setDhcp(String dhcp) {
        this.dhcp = dhcp;
    }

    public String getFreq() {
        return freq;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }

    public String getSigenl() {
        return sigenl;
    }

    public void setSigenl(String sigenl) {
        this.sigenl = sigenl;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public String getBdns() {
        return bdns;
    }

    public void setBdns(String bdns) {
        this.bdns = bdns;
    }

    public String getBcast() {
        return bcast;
    }

    public void setBcast(String bcast) {
        this.bcast = bcast;
    }

    public String getMcast() {
        return mcast;
    }

    public void setMcast(String mcast) {
        this.mcast = mcast;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassmode() {
        return passmode;
    }

    public void setPassmode(String passmode) {
        this.passmode = passmode;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}
