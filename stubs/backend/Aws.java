// Stands in for the S3 and SQS endpoints the SDK's AWS clients reach (S3Uploader PUTs trip packets and logs,
// SDKHelper / OfflineMessageSender / AnalyticsHelper send SQS SendMessage); both are kept in the State.
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Aws {

    static void register(BackendServer s) {
        s.route("PUT", "/{bucket}/{key*}", Aws::putObject);
        s.route("POST", "/sqs/{queue*}", Aws::sendMessage);
        s.route("POST", "/", Aws::sendMessage);
    }

    /** Path-style PutObject; the ETag is the MD5 of the content, which the S3 client checks. */
    private static Reply putObject(Call c) throws Exception {
        String sha = c.header("x-amz-content-sha256"), encoding = c.header("Content-Encoding");
        boolean chunked = (sha != null && sha.startsWith("STREAMING-")) || (encoding != null && encoding.contains("aws-chunked"));
        byte[] data = chunked ? unchunk(c.bytes) : c.bytes;
        Map<String, String> metadata = new HashMap<>();
        for (Map.Entry<String, List<String>> h : c.exchange.getRequestHeaders().entrySet()) {
            if (h.getKey().toLowerCase().startsWith("x-amz-meta-")) {
                metadata.put(h.getKey().toLowerCase().substring("x-amz-meta-".length()), h.getValue().get(0));
            }
        }
        String bucket = c.path("bucket"), key = c.path("key");
        c.state.s3Objects.put(bucket + "/" + key, new State.S3Object(bucket, key, data, metadata));
        return Reply.empty(200).header("ETag", "\"" + md5(data) + "\"");
    }

    /** Decodes an aws-chunked body: "size-in-hex;chunk-signature=…\r\n" data "\r\n" …, ending with size 0. */
    private static byte[] unchunk(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < in.length) {
            int eol = pos;
            while (eol + 1 < in.length && !(in[eol] == '\r' && in[eol + 1] == '\n')) eol++;
            int size = Integer.parseInt(new String(in, pos, eol - pos, StandardCharsets.US_ASCII).split(";")[0].trim(), 16);
            if (size == 0) break;
            out.write(in, eol + 2, size);
            pos = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    /**
     * SendMessage (the client posts it to the queue URL's path, or with a QueueUrl parameter). A status
     * message {"messageId", "status"} also marks that inbox message read or deleted.
     */
    private static Reply sendMessage(Call c) throws Exception {
        Map<String, String> form = Call.form(c.text());
        if (!"SendMessage".equals(form.get("Action"))) {
            return new Reply(400, "<ErrorResponse><Error><Code>InvalidAction</Code></Error></ErrorResponse>", "text/xml", new HashMap<>());
        }
        String queue = form.getOrDefault("QueueUrl", c.baseUrl() + c.exchange.getRequestURI().getPath());
        String body = form.getOrDefault("MessageBody", "");
        String id = UUID.randomUUID().toString();
        c.state.sqsMessages.add(new State.SqsMessage(queue, id, body));
        try {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject() && json.getAsJsonObject().has("messageId") && json.getAsJsonObject().has("status")) {
                Messages.applyStatus(c.state, json.getAsJsonObject());
            }
        } catch (RuntimeException notJson) {
            // other queue payloads are only kept
        }
        String xml = "<SendMessageResponse><SendMessageResult><MD5OfMessageBody>" + md5(body.getBytes(StandardCharsets.UTF_8))
                + "</MD5OfMessageBody><MessageId>" + id + "</MessageId></SendMessageResult><ResponseMetadata><RequestId>"
                + UUID.randomUUID() + "</RequestId></ResponseMetadata></SendMessageResponse>";
        return new Reply(200, xml, "text/xml", new HashMap<>());
    }

    private static String md5(byte[] data) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(data));
    }
}
