package com.solvefen;

/**
 * App更新上传失败的原因
 */

public enum UploadCause {
    CANCEL, //取消上传
    UPLOAD,
    UNZIP, //解压缩失败
    UNKNOWN, //未知原因
}
