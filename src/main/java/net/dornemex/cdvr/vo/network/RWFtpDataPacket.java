/*
 * Holds FTP service and client settings as eight @FieldMeta-ordered String fields, each stored as
 * given and null until set.
 */
package net.dornemex.cdvr.vo.network;

import net.dornemex.cdvr.vo.AbstractDataPacket;
import net.dornemex.cdvr.vo.FieldMeta;

public class RWFtpDataPacket extends AbstractDataPacket {

    /**
     * enables and enablec switch the server and the client separately, each as a "0" or "1"
     * string.
     */
    @FieldMeta(order = 1)
    private String enables;//开关服务 bool 1 0 关  1 开

    @FieldMeta(order = 2)
    private String enablec;//开关客户端 bool 1 0 关， 1 开

    /**
     * server and addr are separate fields, a 255-long address string and an IP, and setting one
     * leaves the other untouched.
     */
    @FieldMeta(order = 3)
    private String server;//FTP 服务器地址 string 255

    /**
     * repeat is a count kept as text; a value such as "10" must be parsed before use.
     */
    @FieldMeta(order = 4)
    private String repeat;//断点重传 uint32 0~10

    @FieldMeta(order = 5)
    private String addr;//FTP服务器IP string

    /**
     * port is a String, so "21" rather than 21 is stored, and nothing checks that it is numeric.
     */
    @FieldMeta(order = 6)
    private String port;//FTP服务器端口 string

    @FieldMeta(order = 7)
    private String user;//用户 string 20

    @FieldMeta(order = 8)
    private String pass;//FTP用户密码 string 20

    public String getEnables() {
        return enables;
    }

    public void setEnables(String enables) {
        this.enables = enables;
    }

    public String getEnablec() {
        return enablec;
    }

    public void setEnablec(String enablec) {
        this.enablec = enablec;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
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
