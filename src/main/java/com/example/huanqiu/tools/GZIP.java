/*
 * Decompresses zlib-format byte arrays, which the polling services use on HTTP response bodies.
 * unZipByte drives an Inflater by hand and returns raw bytes. unCompress and unCompress2 stream
 * the data through InflaterInputStream and decode the result as UTF-8 text; unCompress2 also logs
 * and turns any other exception into a null result. Each method creates and releases its own
 * Inflater, so calls share no state.
 */
package com.example.huanqiu.tools;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class GZIP {
    //解压
    public static byte[] unZipByte(byte[] b) {
        // Starts with a capacity of 1 byte and grows as inflated chunks are written.
        ByteArrayOutputStream out = new ByteArrayOutputStream(1);
        Inflater inflater = new Inflater();
        inflater.setInput(b);
        byte[] data = null; // 解压失败时为 null
        try {
            byte[] buffer = new  byte[1024];
            int count;
            // Each pass inflates at most 1024 bytes. For example, 3000 decoded bytes take three
            // passes of 1024, 1024 and 952 bytes before finished() turns true.
            while (!inflater.finished( )) {
                count = inflater.inflate(buffer);
                // 数据不完整时不再继续等待输入
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    // Breaking here on truncated input returns the bytes decoded so far rather
                    // than null. Only an exception, such as a DataFormatException on corrupt data,
                    // leaves data null.
                    break;
                }
                out.write(buffer, 0, count);
            }
            data = out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // end() releases the Inflater's native memory on both success and failure.
            inflater.end();
        }
        return data;
    }
    /**
     * 使用 InflaterInputStream 解压缩 Zlib 格式的二进制数据数组。
     * @param input 输入的字节数组，即压缩后的数据。
     * @return 解压缩后的字符串，使用 UTF-8 编码；失败时为 null。
     */
    public static String unCompress2(byte[] input) {
        String unzipped = null; // 初始化解压缩后的字符串为null
        try {
            // A null input throws here and is caught by the generic handler below, so unCompress2
            // returns null rather than propagating the exception.
            Log.i("GZIP", "输入数据长度: " + input.length);
            byte[] modified = new byte[input.length + 1]; // 创建一个比输入数组多一个字节的数组
            System.arraycopy(input, 0, modified, 0, input.length); // 复制输入数组的内容到新的数组
            // The copy ends in one extra zero byte. After the zlib stream finishes, read returns
            // -1, so bytes past its end never reach the output.
            modified[input.length] = 0; // 将新数组的最后一个字节设置为0

            Log.i("GZIP", "为 InflaterInputStream 准备的输入数组");
            // 创建字节数组输入流来读取修改后的字节数组
            ByteArrayInputStream byteInputStream = new ByteArrayInputStream(modified);
            // 创建 InflaterInputStream 对象，它使用 Zlib 解压缩算法
            InflaterInputStream inflaterStream = new InflaterInputStream(byteInputStream);
            // 使用 ByteArrayOutputStream 初始化一个字节数组输出流，以累积解压后的数据
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(512); // 用于累积解压后的字节数据

            // 读取 InflaterInputStream 中的数据，直到到达数据流的末尾
            int byteRead;
            try (inflaterStream) { // 读完或出错都关闭解压流，释放其 Inflater
                // Corrupt data makes read throw a ZipException, which is an IOException, and the
                // method then returns null.
                while ((byteRead = inflaterStream.read()) != -1) {
                    outputStream.write(byteRead); // 写入读取的字节到输出流
                }
            }
            outputStream.close(); // 关闭输出流

            // 将输出流内容转换为UTF-8编码的字符串
            unzipped = outputStream.toString("UTF-8");
            Log.i("GZIP", "解压数据长度: " + unzipped.length());
        } catch (IOException e) {
            // 解压过程中可能出现的IOException异常处理
            Log.e("GZIP", "解压过程中发生 IOException", e); // 日志记录错误信息
        } catch (Exception e) {
            // 处理所有其他可能的异常
            Log.e("GZIP", "解压过程中发生意外异常", e); // 日志记录错误信息
        }
        if (unzipped != null) {
            Log.i("GZIP", "解压成功"); // 日志记录解压成功
        } else {
            Log.i("GZIP", "解压失败，unzipped 为 null"); // 日志记录解压失败
        }
        return unzipped; // 返回解压缩后的字符串
    }
    /**
     * Decodes like unCompress2 but without logging. It catches only IOException, so a null input's
     * NullPointerException reaches the caller, while a failed decode returns null.
     */
    public static String unCompress(byte[] input) {
        String unzipped = null; // 初始化解压缩后的字符串为null
        try {
            byte[] modified = new byte[input.length + 1]; // 创建一个比输入数组多一个字节的数组
            System.arraycopy(input, 0, modified, 0, input.length); // 复制输入数组的内容到新的数组
            modified[input.length] = 0; // 将新数组的最后一个字节设置为0


            // 创建字节数组输入流来读取修改后的字节数组
            ByteArrayInputStream byteInputStream = new ByteArrayInputStream(modified);
            // 创建 InflaterInputStream 对象，它使用 Zlib 解压缩算法
            InflaterInputStream inflaterStream = new InflaterInputStream(byteInputStream);
            // 使用 ByteArrayOutputStream 初始化一个字节数组输出流，以累积解压后的数据
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(512); // 用于累积解压后的字节数据

            // 读取 InflaterInputStream 中的数据，直到到达数据流的末尾
            int byteRead;
            try (inflaterStream) { // 读完或出错都关闭解压流，释放其 Inflater
                while ((byteRead = inflaterStream.read()) != -1) {
                    outputStream.write(byteRead); // 写入读取的字节到输出流
                }
            }
            // Closing a ByteArrayOutputStream keeps its content, so toString still works
            // afterwards.
            outputStream.close(); // 关闭输出流

            // 将输出流内容转换为UTF-8编码的字符串
            unzipped = outputStream.toString("UTF-8");

        } catch (IOException e) {
            // 解压过程中可能出现的IOException异常处理
            e.printStackTrace();
        }
        return unzipped; // 返回解压缩后的字符串
    }

}
