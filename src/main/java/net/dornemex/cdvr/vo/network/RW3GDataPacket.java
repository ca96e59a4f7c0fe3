/*
 * Holds mobile-network and PPPoE settings in fifteen @FieldMeta-ordered String fields, running
 * from the enable switch through the interface addresses to the PPPoE login. Every field,
 * including numeric ones such as signal strength, is kept as text, and each setter stores its
 * argument unchanged with no length, range or format check. A new packet has every field null
 * until it is set.
 */
package net.dornemex.cdvr.vo.network;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class RW3GDataPacket extends AbstractDataPacket {

    /**
     * enable and pppoe are separate single-digit string switches, and each is set on its own.
     */
    @FieldMeta(order = 1)
    private String enable;//使能 bool 0 开启 1 关闭

    @FieldMeta(order = 2)
    private String pppoe;//PPPOE 0 关闭 1 开启

    @FieldMeta(order = 3)
    private String sim;//当前 SIM 卡 string A B

    /**
     * tsigenl and psigenl hold strengths from 0 to 31 as text, so compare them only after parsing,
     * since "9" sorts after "31" as a string.
     */
    @FieldMeta(order = 4)
    private String tsigenl;//扫描强度 uint8 0~31

    @FieldMeta(order = 5)
    private String psigenl;//当前信号强度 uint8 0~31

    /**
     * ip accepts either the dotted or the colon-separated form, so code reading it should not
     * assume four dotted parts.
     */
    @FieldMeta(order = 6)
    private String ip;// 接口 IP 地址 string x.x.x.x 或者 x：x：x：x

    @FieldMeta(order = 7)
    private String mask;//接口子网掩码 string 

    @FieldMeta(order = 8)
    private String gateway;//接口网关 string 

    @FieldMeta(order = 9)
    private String dns;//接口dns string

    @FieldMeta(order = 10)
    private String bdns;//接口备用dns string 

    @FieldMeta(order = 11)
    private String bcast;//接口广播 string 

    @FieldMeta(order = 12)
    private String mcast;//接口组播 string 

    @FieldMeta(order = 13)
    private String mac;//接口 MAC 地址 string

    /**
     * user and pass are documented to 20 characters, but nothing here trims or rejects longer
     * input, so a caller must keep within that size.
     */
    @FieldMeta(order = 14)
    private String user;//PPPOE 账号 string 20

    @FieldMeta(order = 15)
    private String pass;//PPPOE 密码 string 20

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getPppoe() {
        return pppoe;
    }

    public void setPppoe(String pppoe) {
        this.pppoe = pppoe;
    }

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public String getTsigenl() {
        return tsigenl;
    }

    public void setTsigenl(String tsigenl) {
        this.tsigenl = tsigenl;
    }

    public String getPsigenl() {
        return psigenl;
    }

    public void setPsigenl(String psigenl) {
        this.psigenl = psigenl;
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

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}
