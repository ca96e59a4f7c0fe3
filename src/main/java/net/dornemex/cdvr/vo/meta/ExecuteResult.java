/*
 * Three execution states, each with a display label from getName, separate from the built-in
 * name().
 */
package net.dornemex.cdvr.vo.meta;

/**
 * 异步指令执行结果
 */
public enum ExecuteResult {
    UN_EXECUTE("未处理"),
    ERROR("错误"),
    SUCCESS("成功"),;

    private String name;

    ExecuteResult(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
