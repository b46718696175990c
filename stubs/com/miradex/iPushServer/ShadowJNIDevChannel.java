// Stand-in for the native LAN engine behind JNIDevChannel (libraries dl, ipush, JNIiPush) and for the
// other devices on the network, which are the subfolders of the folder named by -Dipush.peers.
package com.miradex.iPushServer;

import android.os.Handler;
import android.os.Looper;

import com.miradex.iPushApi.DeviceType;
import com.miradex.iPushApi.FileType;
import com.miradex.iPushApi.FileUtils;
import com.miradex.iPushApi.NetChannelType;
import com.miradex.iPushApi.ChannelResultCode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Each subfolder of -Dipush.peers is one device: its name is the device id and default nickname;
 * a file "nickname" renames it; a file "type" holds its DeviceType code (default a Windows PC);
 * "shared/" is what it shares; pushes to it land in "inbox/"; files in "outbox/" are pushed to
 * this device. Events reach the real JNICallBack methods through the main looper.
 */
@Implements(value = JNIDevChannel.class, isInAndroidSdk = false)
public class ShadowJNIDevChannel {
    @RealObject
    private JNIDevChannel channel;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, DevNode> online = new HashMap<>();
    private final Set<String> delivered = new HashSet<>();
    private final Set<String> trusted = new HashSet<>();
    private final Map<String, String> sharedFolders = new HashMap<>();
    private boolean lanStarted;
    private boolean trustEnabled;
    private long lastSession;
    private HttpServer fileService;
    private String deviceId;
    private String nickname;
    private int type;
    private int onlineTimeout;

    @Implementation
    protected static void native_init() {
        // nothing to load: the peers are read from their folders when asked
    }

    @Implementation
    protected void native_finalize() {
        stopFileService(NetChannelType.NETChannelLan.getCode());
    }

    @Implementation
    protected void setDeviceInfo(String deviceId, String nickname, int type) {
        this.deviceId = deviceId;
        this.nickname = nickname;
        this.type = type;
    }

    @Implementation
    protected void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Implementation
    protected void setLanOnlineTimeout(int timeout) {
        onlineTimeout = timeout;
    }

    @Implementation
    protected void setTrustEnabled(boolean enabled) {
        trustEnabled = enabled;
    }

    @Implementation
    protected boolean addTrustyDevice(String deviceId, String nickname, int type) {
        return trusted.add(deviceId);
    }

    @Implementation
    protected boolean removeTrustyDevice(String deviceId) {
        return trusted.remove(deviceId);
    }

    @Implementation
    protected boolean addSharedFolder(String path, String name, int mode) {
        sharedFolders.put(name, path);
        return true;
    }

    @Implementation
    protected void cancelSharedFolder(String path) {
        sharedFolders.values().remove(path);
    }

    @Implementation
    protected boolean lanStart() {
        lanStarted = true;
        scan(NetChannelType.NETChannelLan.getCode());
        return true;
    }

    @Implementation
    protected boolean lanStop() {
        for (DevNode node : online.values()) {
            node.setOffline();
            main.post(() -> channel.offline(NetChannelType.NETChannelLan.getCode(), node));
        }
        online.clear();
        lanStarted = false;
        return true;
    }

    @Implementation
    protected void refresh(int channelType) {
        if (lanStarted) {
            scan(channelType);
        }
    }

    /** online for every peer folder, nicknameChanged for a renamed one, offline for a gone one, then the outboxes. */
    private void scan(int channelType) {
        Set<String> gone = new HashSet<>(online.keySet());
        for (File dir : peerFolders()) {
            String id = dir.getName();
            DevNode node = new DevNode();
            node.setDeviceID(id);
            node.ip = "127.0.0.1";
            node.setName(readText(new File(dir, "nickname"), id));
            node.setType(Integer.parseInt(readText(new File(dir, "type"),
                    String.valueOf(DeviceType.DeviceTypePcWindows.getCode()))));
            node.setOnline();
            DevNode known = online.put(id, node);
            gone.remove(id);
            if (known != null && !known.getNickname().equals(node.getNickname())) {
                main.post(() -> channel.nicknameChanged(channelType, node));
            }
            main.post(() -> channel.online(channelType, node));
        }
        for (String id : gone) {
            DevNode node = online.remove(id);
            node.setOffline();
            main.post(() -> channel.offline(channelType, node));
        }
        main.post(() -> deliverOutboxes(channelType));
    }

    /** Pushes what the outboxes hold a moment after the scan, as a peer pushes after it is found. */
    private void deliverOutboxes(int channelType) {
        for (File dir : peerFolders()) {
            String id = dir.getName();
            if (trustEnabled && !trusted.contains(id)) {
                continue;
            }
            File[] files = new File(dir, "outbox").listFiles(f -> f.isFile() && !delivered.contains(f.getPath()));
            if (files == null) {
                continue;
            }
            Arrays.sort(files);
            for (int i = 0; i < files.length; i++) {
                delivered.add(files[i].getPath());
                FileNode node = fileNode(files[i], id, "/peers/" + id + "/outbox/" + files[i].getName(), i + 1,
                        files.length);
                channel.handlePushFile(channelType, id, node);
            }
        }
    }

    /** One getSharedFolderResult per entry of the peer's shared/path, then CallBackNotify. */
    @Implementation
    protected long getSharedFolder(int channelType, String deviceId, String path) {
        long session = ++lastSession;
        String rel = path == null ? "" : path.replaceAll("^/+|/+$", "");
        File[] entries = peer(deviceId).isDirectory() ? new File(new File(peer(deviceId), "shared"), rel).listFiles() : null;
        if (entries == null) {
            main.post(() -> channel.CallBackNotify(ChannelResultCode.ResultCodeErrorParam.value()));
            return session;
        }
        Arrays.sort(entries);
        for (int i = 0; i < entries.length; i++) {
            String url = "/peers/" + deviceId + "/shared/" + (rel.isEmpty() ? "" : rel + "/") + entries[i].getName();
            FileNode node = fileNode(entries[i], deviceId, url, i + 1, entries.length);
            main.post(() -> channel.getSharedFolderResult(channelType, session, ChannelResultCode.ResultCodeOk.value(), node));
        }
        main.post(() -> channel.CallBackNotify(ChannelResultCode.ResultCodeOk.value()));
        return session;
    }

    @Implementation
    protected long pushFileSimple(int channelType, String deviceId, String url, int type, int index, int total) {
        return push(channelType, deviceId, url, null);
    }

    @Implementation
    protected long pushFileByName(int channelType, String deviceId, String url, int type, String name, int index,
            int total) {
        return push(channelType, deviceId, url, name);
    }

    @Implementation
    protected long pushFile(int channelType, String deviceId, FileNode node) {
        return push(channelType, deviceId, node.getHttp(), node.getName());
    }

    /** Copies a local file or an http URL into the peer's inbox; 0 for an unknown device. */
    private long push(int channelType, String deviceId, String source, String name) {
        File peer = peer(deviceId);
        if (!peer.isDirectory()) {
            return 0;
        }
        long session = ++lastSession;
        int code = ChannelResultCode.ResultCodeOk.value();
        boolean http = source.startsWith("http://") || source.startsWith("https://");
        File inbox = new File(peer, "inbox");
        inbox.mkdirs();
        try (InputStream in = http ? new URL(FileUtils.encodeUrlPath(source)).openStream() : new FileInputStream(source)) {
            String fileName = name != null && !name.trim().isEmpty() ? name
                    : new File(http ? new URL(source).getPath() : source).getName();
            Files.copy(in, new File(inbox, fileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            code = ChannelResultCode.ResultCodeError.value();
        }
        int result = code;
        main.post(() -> channel.pushFileResult(channelType, session, result));
        return session;
    }

    @Implementation
    protected boolean startFileService(int channelType) {
        return fileServicePort() > 0;
    }

    @Implementation
    protected boolean stopFileService(int channelType) {
        if (fileService == null) {
            return false;
        }
        fileService.stop(0);
        fileService = null;
        return true;
    }

    /** The loopback file service, started when first needed: /peers/ID/shared|outbox/..., /local/NAME/... */
    private int fileServicePort() {
        if (fileService == null) {
            try {
                fileService = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                return 0;
            }
            fileService.createContext("/", this::serve);
            fileService.start();
        }
        return fileService.getAddress().getPort();
    }

    private void serve(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/", 5);
        File file = null;
        if (parts.length == 5 && parts[1].equals("peers") && (parts[3].equals("shared") || parts[3].equals("outbox"))) {
            file = new File(new File(peer(parts[2]), parts[3]), parts[4]);
        } else if (parts.length >= 4 && parts[1].equals("local") && sharedFolders.containsKey(parts[2])) {
            file = new File(sharedFolders.get(parts[2]), ex.getRequestURI().getPath().substring(8 + parts[2].length()));
        }
        if (file == null || !file.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, file.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private FileNode fileNode(File file, String from, String urlPath, int index, int total) {
        FileNode node = new FileNode();
        node.setName(file.getName());
        node.setSourceDeviceId(from);
        node.setHttp("http://127.0.0.1:" + fileServicePort() + urlPath);
        node.setSize(file.isFile() ? file.length() : 0);
        node.setDate(file.lastModified());
        node.strLastModify = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(file.lastModified()));
        node.setType(fileType(file));
        node.setIndex(index);
        node.setTotal(total);
        return node;
    }

    private static int fileType(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        if (file.isDirectory()) {
            return FileType.FileTypeFolder.value();
        } else if (name.matches(".*\\.(jpg|jpeg|png|gif|bmp)")) {
            return FileType.FileTypeFilePicture.value();
        } else if (name.matches(".*\\.(mp3|wav|ogg|aac|amr|wma)")) {
            return FileType.FileTypeFileMusic.value();
        } else if (name.matches(".*\\.(mp4|3gp|avi|flv|mkv|wmv)")) {
            return FileType.FileTypeFileVideo.value();
        } else if (name.matches(".*\\.(txt|doc|docx|pdf|xls|xlsx|ppt|pptx)")) {
            return FileType.FileTypeFileText.value();
        } else if (name.endsWith(".apk")) {
            return FileType.FileTypeFileApk.value();
        }
        return FileType.FileTypeUnknown.value();
    }

    private static File[] peerFolders() {
        String root = System.getProperty("ipush.peers");
        File[] dirs = root == null ? null : new File(root).listFiles(File::isDirectory);
        if (dirs == null) {
            return new File[0];
        }
        Arrays.sort(dirs);
        return dirs;
    }

    private static File peer(String deviceId) {
        String root = System.getProperty("ipush.peers");
        return root == null || deviceId == null ? new File("") : new File(root, deviceId);
    }

    private static String readText(File file, String otherwise) {
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
            return text.isEmpty() ? otherwise : text;
        } catch (IOException e) {
            return otherwise;
        }
    }
}
