/*
 * Measures download throughput by streaming a large HTTP file on a background thread while a Timer
 * samples the byte count. The first sample fires 2.9 s after the timer is scheduled and the rest
 * follow every second. There are eight sample messages, then one final average, after which the
 * shared finished flag makes the download loop stop. The connect delay is written by the download
 * thread and read by the sampler.
 */
package com.ixvirex.mjpet.wifi.speedtest;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class SpeedTester {
    public volatile long startTime;
    /** 用于统计读取的字节数 **/
    public volatile long bytesRead;
    public Timer timer;

    // 用于绘制瞬时速度的call back
    public Handler handler;
    // 瞬时速度采样的次数
    public long sampleCount;
    public volatile boolean finished;
    public volatile int connectDelay;
    public long lastBytes;

    public SpeedTester(Handler handler) {
        this.handler = handler;
    }

    public void start() {
        sampleCount = 0;
        finished = false;
        connectDelay = 0;
        lastBytes = 0;
        new DownloadThread().start();
    }

    /**
     * 采样任务，每过1s读取1次下载的byte数并发出瞬时速度；<br/>
     * 采样次数用完后发出平均速度并停止计时器
     * 
     */
    private class SpeedSampleTask extends TimerTask {
        @Override
        public void run() {
            // Eight calls send samples; the ninth sees a count of 8 and finishes, about 10.9 s
            // after scheduling.
            if (sampleCount++ > 7) {
                finished = true;
            }
            if (!finished) {
                long thisBytes = bytesRead - lastBytes;
                lastBytes = bytesRead;
                Message msg = new Message();
                msg.what = 0;
                int len = (int)thisBytes;
                // 首次采样距开始2.9秒，按1秒折算
                msg.arg1 = sampleCount == 1 ? len * 10 / 29 : len;
                msg.arg2 = connectDelay;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 1;
                // Integer bytes per millisecond times 1000; for example, 5000000 bytes over 11000
                // ms gives 454 * 1000 = 454000.
                msg.arg1 = (int)(bytesRead / (System.currentTimeMillis() - startTime)) * 1000;
                handler.sendMessage(msg);
                this.cancel();
                timer.cancel();
            }
        }
    }

    private class DownloadThread extends Thread {
        private URL url;
        @Override
        public void run() {
            try {
                url = new URL("http://dldir1.qq.com/qqfile/qq/QQ8.9.2/20760/QQ8.9.2.exe");
                bytesRead = 0L;
                timer = new Timer();
                // The timer is scheduled before the connection opens, so samples start even if
                // connecting is slow.
                timer.schedule(new SpeedSampleTask(), 2900, 1000);
                startTime = System.currentTimeMillis();
                HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("Range", "bytes=0-");
                InputStream ins = urlConnection.getInputStream();
                byte[] data = new byte[1024];
                int readLen = 0;
                // Time from just before opening the connection until the response stream is ready;
                // it stays 0 until then, which the controller reads as "still connecting".
                connectDelay = (int)(System.currentTimeMillis() - startTime);
                while ((readLen = ins.read(data)) > 0) {
                    bytesRead += readLen;
                    // Once the sampler sets finished, the next read ends the download.
                    if (finished)
                        break;
                }
                ins.close();
            } catch (Exception e) {
                Log.i("yy", "e="+ e.toString());
            }
        }
    }
}
