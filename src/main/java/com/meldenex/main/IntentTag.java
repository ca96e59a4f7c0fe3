/*
 * Names of Intent extras for passing a media position, a file path, an edited result path and a
 * display mode between screens; sender and receiver must use the same constant for the value to
 * arrive.
 */
package com.meldenex.main;

public class IntentTag {

    public static final String EXTRA_CURRENT_POSITION = "extra_current_position";  // 查看影音的位置
    public static final String EXTRA_FILE_PATH = "extra_file_path";            // 查看影音的路径
    public static final String EDIT_COMPLETED_PATH = "edit_completed_path";  // 编辑完成的影片位置

    // 显示照片／影片
    public final static String INTENT_SHOW_MODEL = "intent_show_model";
    // 文件路径
    public final static String INTENT_FILE_PATH = "intent_file_path";

}
