/*
 * Starts the channel service with a peer folder pc1 holding a nickname file, binds to the service
 * through ChannelServiceConnector, sets this device's identity and starts the LAN file service,
 * then checks that an online broadcast describes pc1. Broadcasts are taken from the Robolectric
 * application shadow and sent through a Parcel before their extras are read, so the DevNode must
 * survive marshalling.
 */
package com.miradex.iPushServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;

import com.miradex.Host;
import com.miradex.iPushApi.ChannelServiceConnector;
import com.miradex.iPushApi.DeviceType;
import com.miradex.iPushApi.NetChannelType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The channel service as the screens use it, with the other devices as folders. */
@RunWith(RobolectricTestRunner.class)
public class ChannelServerTest {

    @Test
    public void peerComesOnlineAfterLanStart() throws Exception {
        File pc = Host.peer(Host.peers(), "pc1");
        Files.write(new File(pc, "nickname").toPath(), "Office PC".getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        Host.startServices();
        // A one-slot array lets the listener lambda hand back the bound ChannelServer; it is
        // filled only once Host.idle has run.
        ChannelServer[] bound = new ChannelServer[1];
        new ChannelServiceConnector(app).setListener(server -> bound[0] = server);
        Host.idle();
        assertNotNull(bound[0]);

        // as MyDevice starts the LAN service
        JNIDevChannel channel = bound[0].getDevChannel();
        int lan = NetChannelType.NETChannelLan.getCode();
        channel.setDeviceInfo("02:00:00:00:00:01", "my phone", DeviceType.DeviceTypePhoneAndroid.getCode());
        channel.setLanOnlineTimeout(6);
        // Both calls must report success; the online event is looked for only after the following
        // Host.idle.
        assertTrue(channel.startFileService(lan));
        assertTrue(channel.lanStart());
        Host.idle();

        Intent online = null;
        // Keeps the last online event among all broadcasts so far, converted so its extras read as
        // a receiver gets them.
        for (Intent sent : Shadows.shadowOf(app).getBroadcastIntents()) {
            if ("action.ServerCall.onlinevent".equals(sent.getAction())) {
                online = delivered(sent);
            }
        }
        assertNotNull(online);
        assertEquals("online", online.getStringExtra("CallBackFun"));
        assertEquals(lan, online.getIntExtra("Channel", 0));
        DevNode node = online.getParcelableExtra("DevNode");
        assertEquals("pc1", node.getDeviceID());
        assertEquals("Office PC", node.getNickname());
        // The peer folder must be reported on the loopback address and with the Windows PC device
        // type.
        assertEquals("127.0.0.1", node.getIP());
        assertEquals(DeviceType.DeviceTypePcWindows.getCode(), node.getType());
    }

    /** The intent as a receiver gets it: through a parcel, as the system hands broadcasts on. */
    private static Intent delivered(Intent sent) {
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Without this class loader the unparcelled extras cannot rebuild the DevNode that
        // getParcelableExtra returns.
        copy.setExtrasClassLoader(DevNode.class.getClassLoader());
        return copy;
    }
}
