/*
 * Sends one HTTP request through HttpURLConnection and packs the status code and the decoded reply
 * text into an HttpCallResult. callHttpRequestAndResponse sets the headers and timeouts, and
 * writes any parameter body through the inner UTFwriter. On status 200 it picks a reader by
 * Content-Encoding: readTextResponse, readZipResponse (which passes the buffered bytes to
 * decompressGZIPContent), or readDeflateResponse. Other statuses take their text from an
 * "Exception" response header. Thrown exceptions become timeout or client-error states, which
 * getErrMsgInner and getErrMsg turn into messages; the request methods are synchronized, so one
 * instance runs one request at a time.
 */
package com.fendatro.sdk.net.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebSettings;

import com.fendatro.sdk.net.exception.NetworkException;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.net.utilss.RuntimeContext;
import com.fendatro.sdk.net.utilss.StringHelper;
import com.fendatro.sdk.utils.CommonUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UTFDataFormatException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * WebSettings.getDefaultUserAgent needs API 17, so lint is silenced here and the call is guarded
 * by the version check inside the request method.
 */
@SuppressLint("NewApi")
public class HttpUtility {

    /**
     * 服务器响应结果 成功。
     */
    public static final int CALLRESULT_OK = HttpURLConnection.HTTP_OK;

    /**
     * 服务器响应结果 服务器端出错。主要是服务器端异常，或者结果数据解析失败。
     */
    public static final int CALLRESULT_SERVER_ERROR = 555;

    /**
     * 服务器响应结果 客户端出错。主要是客户端自身异常，或者用户动作导致。
     */
    public static final int CALLRESULT_USER_ERROR = 444;

    /**
     * 服务器响应结果 发送消息超时。
     */
    public static final int CALLRESULT_TIMEOUT = HttpURLConnection.HTTP_CLIENT_TIMEOUT;
    /**
     * Ten seconds, in milliseconds; the four-argument overload uses it for both the connect and
     * the read timeout.
     */
    protected static final int REQUEST_HTTP_TIMEOUT = 1000 * 10;

    /**
     * Maps an error code to an exception class; registerException replaces the whole map and
     * registerExceptionEntry adds or overwrites single codes.
     */
    private TreeMap<Integer, Class<? extends Exception>> m_dicExceptionClass = new TreeMap<Integer, Class<? extends Exception>>();

    String proxyHost;
    String proxyPort;

    public String getProxyHost() {
        return proxyHost;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public String getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(String proxyPort) {
        this.proxyPort = proxyPort;
    }

    public HttpUtility() {
        // Passing null is ignored by registerException, so a new instance starts with the empty
        // map created above.
        registerException(null);
    }

    /**
     * @param sUrl       服务器Url
     * @param sEncode    请求数据编码
     * @param sParameter 请求数据
     * @param nTimeOut   请求超时时间，单位 毫秒
     * @param method     请求方式，GET，POST等
     * @return 包含服务器回传信息的HttpCallResult
     */
    public synchronized HttpCallResult callHttpRequestAndResponse(String sUrl, String sEncode, String sParameter,
                                                                  HttpMethod method, int nTimeOut) {
        HttpURLConnection objConn = null;
        // Each catch path sets both state and result; a 200 reply whose encoding is neither gzip
        // nor deflate leaves result.result as HttpCallResult initialises it.
        HttpCallResult result = new HttpCallResult();

        try {
            URL m_objURL = new URL(sUrl);
            // openConnection does not connect yet, so every header and timeout below must be set
            // before getOutputStream or getResponseCode opens the socket.
            objConn = (HttpURLConnection) m_objURL.openConnection();
            objConn.setDoInput(true);
            // 设置提交的协议
            objConn.setRequestMethod(method.toString());
            // 设置是否用缓存
            objConn.setUseCaches(false);
            // 设置Header中信息
            objConn.setRequestProperty("Accept-Charset", sEncode);
            // Both encodings are advertised because the reply branch below has a decoder for each
            // of them.
            objConn.setRequestProperty("Accept-Encoding", "gzip,deflate");
            objConn.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
            objConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // BaseInfo.gContext is cast to Activity; if it is not one, the ClassCastException
            // lands in the catch and is reported as CALLRESULT_USER_ERROR. API 18 and above use
            // the WebView default agent plus "; JXTW", and API 17 or lower uses the fixed string.
            if (CommonUtils.getAPIVersion((Activity) BaseInfo.gContext) > 17) {
                String sUserAgentDefaultTmp = WebSettings.getDefaultUserAgent(BaseInfo.gContext);
                objConn.setRequestProperty("User-Agent", sUserAgentDefaultTmp + "; JXTW");
            } else {
                objConn.setRequestProperty("User-Agent",
                        "Mozilla/5.0 (Linux; U; Android 2.1-update1; de-de; HTC Desire 1.19.161.5 Build/ERE27) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17; JXTW");
            }
            objConn.setRequestProperty("Cache-Control", "no-cache");
            objConn.setRequestProperty("Pragma", "no-cache");
            // The same millisecond value bounds the connect and each read; by HttpURLConnection
            // rules, 0 means wait without limit.
            objConn.setReadTimeout(nTimeOut);
            objConn.setConnectTimeout(nTimeOut);
            objConn.setInstanceFollowRedirects(true);
            // A blank parameter sends no body, which is how the WithoutParameter overload, passing
            // "", issues a bare request.
            if (StringHelper.isNotBlank(sParameter)) {
                // 有请求数据时参数要放在http正文内，因此需要向连接输出
                objConn.setDoOutput(true);
                DataOutputStream objOutStream = new DataOutputStream(objConn.getOutputStream());
                // UTFwriter writes the encoded bytes without the two-byte length prefix that
                // DataOutputStream.writeUTF would add; a parameter longer than 65535 encoded bytes
                // throws UTFDataFormatException, reported as CALLRESULT_USER_ERROR.
                UTFwriter utfWriter = new UTFwriter(objOutStream);
                utfWriter.writeUTF(sParameter);

                // Closing ends the body before getResponseCode sends the request and reads the
                // status line.
                objOutStream.close();
            }

            result.state = objConn.getResponseCode();
            if (result.state == CALLRESULT_OK) {
                Map<String, List<String>> dicResponseHeaders = objConn.getHeaderFields();
                // Both spellings are checked because the map keys keep the server's case; any
                // other casing falls back to plain text reading.
                if (!dicResponseHeaders.containsKey("Content-Encoding")
                        && !dicResponseHeaders.containsKey("content-encoding")) {
                    result.result = readTextResponse(objConn);
                } else {
                    List<String> lsContentEncoding = dicResponseHeaders.get("Content-Encoding");
                    if (lsContentEncoding == null) {
                        lsContentEncoding = dicResponseHeaders.get("content-encoding");
                    }
                    // Only the first header value is compared, and case-sensitively, so "GZIP"
                    // matches neither branch.
                    if (lsContentEncoding.get(0).equals("gzip")) // 压缩数据流
                    {
                        result.result = readZipResponse(objConn);
                    } else if (lsContentEncoding.get(0).equals("deflate")) {
                        result.result = readDeflateResponse(objConn);
                    }
                }
            } else {
                // For non-200 replies the body is not read; the error text comes from the
                // "Exception" header, URL-decoded as UTF-8, for example "a%20b+c" becomes "a b c",
                // and a missing header gives "".
                result.result = objConn.getHeaderField("Exception");
                if (result.result == null) {
                    result.result = "";
                } else {
                    result.result = URLDecoder.decode(result.result, "utf8");
                }
            }

            objConn.disconnect();
        } catch (Exception ex) {
            // A timeout is a SocketTimeoutException or any exception whose message contains "timed
            // out", such as a "Connection timed out" connect failure; it becomes state 408 with
            // the fixed timeout text.
            if (ex instanceof SocketTimeoutException
                    || (ex.getMessage() != null && ex.getMessage().indexOf("timed out") >= 0)) {
                result.state = CALLRESULT_TIMEOUT;
                result.result = getErrMsgInner(result);
                if (result.result == null)
                    result.result = ex.getMessage();
            } else {
                // Everything else, including NetworkException from readTextResponse and a bad URL,
                // becomes 444 carrying the exception message, which may be null.
                result.state = CALLRESULT_USER_ERROR;
                result.result = ex.getMessage();
            }
            if (objConn != null) {
                objConn.disconnect();
            }
        }

        return result;
    }

    /**
     * 取得调用服务器接口所返回的结果定义的错误信息。
     *
     * @param objResult 调用服务方法所返回的对象。
     * @return 错误信息。没有对应错误信息时为“未知错误”。
     */
    public String getErrMsg(HttpCallResult objResult) {
        // getErrMsgInner returns null for 200 and for any state outside the four constants, for
        // example 404, so both get the generic unknown-error text.
        String sResult = getErrMsgInner(objResult);
        if (sResult == null) {
            sResult = "未知错误";
        }

        return sResult;
    }

    /**
     * 取得调用服务器接口所返回的结果定义的错误信息。
     *
     * @param objResult 调用服务方法所返回的对象。
     * @return 错误信息。成功或其他状态时为null。
     */
    public String getErrMsgInner(HttpCallResult objResult) {
        String sResult = null;
        // States 444 and 555 prefix the stored result text, 408 gives fixed text, and unlisted
        // codes fall through with null.
        switch (objResult.state) {
            case CALLRESULT_USER_ERROR:
                sResult = "客户端调用服务的方法出错，" + objResult.result;
                break;
            case CALLRESULT_SERVER_ERROR:
                sResult = "服务器出错," + objResult.result;
                break;
            case CALLRESULT_OK:
                sResult = null;
                break;
            case CALLRESULT_TIMEOUT:
                sResult = "访问网络超时";
        }
        return sResult;
    }

    /**
     * 开始向服务器发送请求，读取并返回服务器回传结果。
     *
     * @param sUrl     服务器Url
     * @param sEncode  请求数据编码
     * @param method   请求方式，GET，POST等
     * @param nTimeOut 请求超时时间，单位 毫秒
     * @return 包含服务器回传信息的HttpCallResult
     */
    public HttpCallResult callHttpRequestAndResponseWithoutParameter(String sUrl, String sEncode, int nTimeOut,
                                                                     HttpMethod method) {
        // The timeout comes before the method in this overload's parameters, the reverse of the
        // other overloads; the empty parameter suppresses the body.
        return callHttpRequestAndResponse(sUrl, sEncode, "", method, nTimeOut);
    }

    /**
     * 开始向服务器发送请求，读取并返回服务器回传结果。
     *
     * @param sUrl       服务器Url
     * @param sEncode    请求数据编码
     * @param sParameter 请求数据
     * @param method     请求方式，GET，POST等
     * @return 包含服务器回传信息的HttpCallResult
     */
    public synchronized HttpCallResult callHttpRequestAndResponse(String sUrl, String sEncode, String sParameter,
                                                                  HttpMethod method) {
        // The nested call reenters the same monitor, which Java allows, so the default timeout
        // overload does not block itself.
        return callHttpRequestAndResponse(sUrl, sEncode, sParameter, method, REQUEST_HTTP_TIMEOUT);
    }

    /**
     * Encodes a string into a byte array and writes it straight to the wrapped stream;
     * countUTFBytes and writeUTFBytes use the same four branches, so the buffer size always equals
     * the bytes written.
     */
    private class UTFwriter {
        public DataOutputStream dataOutputStream;

        public UTFwriter(DataOutputStream dataOutputStream) {
            this.dataOutputStream = dataOutputStream;
        }

        /**
         * Chars 1 to 0x7F count as 1 byte; 0 and chars up to 0x7FF count as 2; a valid surrogate
         * pair counts as 4 and skips its low half; all else, lone surrogates included, counts as
         * 3. For example, "aé中" counts 1+2+3=6.
         */
        private long countUTFBytes(String text) {
            int res = 0;
            int length = text.length();
            for (int i = 0; i < length; i++) {
                int current = text.charAt(i);
                if (current <= 0x007F && current > 0) {
                    res++;
                } else if (current <= 0x07FF) {
                    res += 2;
                } else if (Character.isHighSurrogate((char) current) && i + 1 < length
                        && Character.isLowSurrogate(text.charAt(i + 1))) {
                    res += 4;
                    i++;
                } else {
                    res += 3;
                }
            }
            return res;
        }

        public final void writeUTF(String str) throws UTFDataFormatException {
            // The 65535-byte limit is checked before the buffer is allocated, so an oversize
            // string writes nothing.
            long utflen = countUTFBytes(str); // try to count first, should be
            // more efficient
            if (utflen > 65535)
                throw new UTFDataFormatException("UTFwrite");
            writeUTFBytes(str, utflen);
        }

        void writeUTFBytes(String string, long utfSize) {
            int offset = 0;
            byte[] buf;
            // The count from countUTFBytes sizes the buffer exactly, and index ends at that count.
            int count = (int) utfSize;
            int length = string.length();
            buf = new byte[count];
            // inline UTFEncode
            int c, index = offset;
            for (int i = 0; i < length; i++) {
                c = string.charAt(i);
                if (c <= 0x007F && c > 0) {
                    buf[index++] = (byte) c;
                } else if (c <= 0x07FF) {
                    // Two-byte form, for example 'é' (0xE9) becomes 0xC3 0xA9; char 0 also lands
                    // here as 0xC0 0x80.
                    buf[index++] = (byte) (0xC0 | ((c >> 6) & 0x1F));
                    buf[index++] = (byte) (0x80 | (c & 0x3F));
                } else if (Character.isHighSurrogate((char) c) && i + 1 < length
                        && Character.isLowSurrogate(string.charAt(i + 1))) {
                    // Four-byte form for a pair, for example U+1F600 becomes F0 9F 98 80; the ++i
                    // consumes the low surrogate.
                    int cp = Character.toCodePoint((char) c, string.charAt(++i));
                    buf[index++] = (byte) (0xF0 | ((cp >> 18) & 0x07));
                    buf[index++] = (byte) (0x80 | ((cp >> 12) & 0x3F));
                    buf[index++] = (byte) (0x80 | ((cp >> 6) & 0x3F));
                    buf[index++] = (byte) (0x80 | (cp & 0x3F));
                } else {
                    // Three-byte form, for example '中' (U+4E2D) becomes E4 B8 AD.
                    buf[index++] = (byte) (0xE0 | ((c >> 12) & 0x0F));
                    buf[index++] = (byte) (0x80 | ((c >> 6) & 0x3F));
                    buf[index++] = (byte) (0x80 | (c & 0x3F));
                }
            }
            try {
                dataOutputStream.write(buf, 0, buf.length);
            } catch (IOException e) {
                // Wrapping the IOException in an unchecked exception lets it pass writeUTF's
                // signature; the request method's catch then reports it as a client error.
                throw new IllegalStateException(e.getMessage(), e);
            }
        }
    }

    /**
     * 读取HTTP连接返回的数据
     *
     * @param conn HTTP连接句柄
     * @return HTTP连接的数据报文
     * @throws IOException
     * @throws UnsupportedEncodingException
     * @throws NetworkException
     */
    public static String readTextResponse(HttpURLConnection conn) throws IOException, UnsupportedEncodingException,
            NetworkException {
        // getContentLength returns -1 when the length is unknown, for example with chunked
        // replies, so only a positive length takes the fixed-size path.
        int nlength = conn.getContentLength();
        RuntimeContext.writeDebugMsg("HttpUtility",
                String.format("readResponse http length %s", String.valueOf(nlength)));
        int nReadLength = 0;
        byte[] buffer = null;
        byte[] tempBuffer = null;
        int nStepReadLength = 0;
        InputStream objInputStream = conn.getInputStream();
        if (nlength > 0) {
            buffer = new byte[nlength];

            do {
                // Each read fills buffer from offset 0. The first read's array becomes tempBuffer
                // and a fresh buffer is made, while later reads are copied into tempBuffer at
                // nReadLength. For example, with length 10 and reads of 6 then 4, bytes land at
                // 0..5 and then 6..9.
                nStepReadLength = objInputStream.read(buffer, 0, nlength);
                RuntimeContext.writeDebugMsg("HttpUtility",
                        String.format("InputStream read length %s", String.valueOf(nStepReadLength)));
                if (nStepReadLength > 0) {
                    if (nStepReadLength > (nlength - nReadLength)) {
                        // 读取长度大于总内容长度，这种情况是不应该出现的
                        throw new NetworkException("读取网络数据时出现数据逻辑错误");
                    }
                    if (tempBuffer == null) {
                        tempBuffer = buffer;
                        buffer = new byte[nlength];
                    } else {
                        for (int i = 0; i < nStepReadLength; i++) {
                            tempBuffer[nReadLength + i] = buffer[i];
                            buffer[i] = 0;// 保持清除的空间
                        }
                    }
                    nReadLength += nStepReadLength;
                }
            } while (nReadLength < nlength && nStepReadLength != -1);
            objInputStream.close();

            if (tempBuffer != null)
                buffer = tempBuffer;

            // A stream that ends short of Content-Length throws here, before any partial text is
            // returned.
            if (nReadLength != nlength)
                throw new NetworkException("读取网络数据时出现数据不一致的缺陷");

            // The bytes are decoded as UTF-8 whatever sEncode or the reply's charset says.
            return new String(buffer, "utf-8");
        } else {
            BufferedReader reader = new BufferedReader(new InputStreamReader(objInputStream, "utf-8"));
            StringBuilder sbRead = new StringBuilder();
            char[] aryChars = new char[1024];
            int nCharsRead;
            while ((nCharsRead = reader.read(aryChars)) != -1)
                sbRead.append(aryChars, 0, nCharsRead);
            // With no declared length, an empty body yields null, not "".
            String sRead = sbRead.length() > 0 ? sbRead.toString() : null;

            objInputStream.close();
            return sRead;
        }
    }

    /**
     * 读取gzip格式的报文
     *
     * @param conn 网络连接句柄
     * @return 读取的数据报文
     * @throws IOException
     */
    public static String readZipResponse(HttpURLConnection conn) throws IOException {
        byte[] aryBuffer = new byte[128];
        byte[] aryContent = new byte[0];

        InputStream objResponseStream = conn.getInputStream();
        int bytesRead = 0;
        while (true) {
            bytesRead = objResponseStream.read(aryBuffer, 0, aryBuffer.length);
            if (bytesRead == -1)
                break;

            // Each chunk grows the array to old length plus bytesRead and copies both parts, so
            // reads of 128 and 50 bytes give lengths 128 then 178.
            int startPos = aryContent.length;
            byte[] bTemp = aryContent;
            aryContent = new byte[aryContent.length + bytesRead];
            System.arraycopy(bTemp, 0, aryContent, 0, bTemp.length);
            System.arraycopy(aryBuffer, 0, aryContent, startPos, bytesRead);
        }

        objResponseStream.close();

        // The whole compressed body is held in memory before decompression starts.
        return decompressGZIPContent(aryContent);
    }

    private static String readDeflateResponse(HttpURLConnection conn) throws IOException {
        // InflaterInputStream with its default Inflater expects zlib-wrapped data; the finally
        // block closes it, and with it the connection stream, on success or failure.
        InflaterInputStream inflaterIn = new InflaterInputStream(conn.getInputStream());
        try {
            ByteArrayOutputStream objOut = new ByteArrayOutputStream();
            byte[] aryBuffer = new byte[128];
            int bytesRead;
            while ((bytesRead = inflaterIn.read(aryBuffer)) != -1)
                objOut.write(aryBuffer, 0, bytesRead);
            return new String(objOut.toByteArray(), "utf8");
        } finally {
            inflaterIn.close();
        }
    }

    public void registerException(TreeMap<Integer, Class<? extends Exception>> mapExceptionClass) {
        if (mapExceptionClass != null) {
            // The old map is cleared before being replaced, and the caller's map is stored by
            // reference, so later registerExceptionEntry calls write into the caller's map.
            m_dicExceptionClass.clear();
            m_dicExceptionClass = mapExceptionClass;
        }
    }

    /**
     * 注册错误码对应的异常类
     *
     * @param nErrCode       异常相应的错误码
     * @param classException 异常类
     */
    protected void registerExceptionEntry(int nErrCode, Class<? extends Exception> classException) {
        // TreeMap.put replaces any class already registered for the same code.
        m_dicExceptionClass.put(nErrCode, classException);
    }

    private static String decompressGZIPContent(byte bContent[]) throws IOException {
        byte[] aryDecompressedContent = new byte[0];
        byte[] aryBuffer = new byte[128];

        GZIPInputStream gzipIn = null;
        try {
            // The GZIPInputStream constructor reads the gzip header and throws IOException if the
            // bytes are not gzip data.
            gzipIn = new GZIPInputStream(new ByteArrayInputStream(bContent));
            int bytesRead = 0;
            while (true) {
                bytesRead = gzipIn.read(aryBuffer);
                if (bytesRead == -1)
                    break;

                // The output grows with the same copy-and-extend steps as readZipResponse; an
                // empty stream returns "".
                int startPos = aryDecompressedContent.length;
                byte[] aryTemp = aryDecompressedContent;
                aryDecompressedContent = new byte[aryDecompressedContent.length + bytesRead];
                System.arraycopy(aryTemp, 0, aryDecompressedContent, 0, aryTemp.length);
                System.arraycopy(aryBuffer, 0, aryDecompressedContent, startPos, bytesRead);
            }

            return new String(aryDecompressedContent, "utf8");
        } finally {
            if (gzipIn != null)
                gzipIn.close();
        }
    }

    /**
     * The constant's toString, "GET" or "POST", is passed to setRequestMethod as the HTTP method
     * name.
     */
    public enum HttpMethod {
        GET, POST
    }

}
