package cn.dalnozo.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydador.common.CydaDor;
import com.quaderel.utils.Downloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.apache.http.HttpEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import standin.ParentServer;
import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class HttpHelpersTest {

	@Test
	public void postFileAndStreamArriveWhole() throws Exception {
		StandIn.signedInDevice();
		File file = File.createTempFile("upload", ".txt");
		byte[] data = "孩子的文件".getBytes("UTF-8");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
		HttpUtils.postFile(CydaDor.URL_FILE_UPLOAD, file, "text/plain", null);
		ParentServer.Upload up = ParentServer.uploads.get(0);
		assertArrayEquals(data, up.body);
		assertEquals("text/plain", up.contentType);

		byte[] stream = new byte[10000];
		stream[9999] = 7;
		HttpUtils.postInputStream(CydaDor.URL_FILE_UPLOAD, new ByteArrayInputStream(stream), "application/octet-stream", null);
		assertArrayEquals(stream, ParentServer.uploads.get(1).body);
		assertEquals("application/octet-stream", ParentServer.uploads.get(1).contentType);
	}

	@Test
	public void formPartsNameTheirCharsetAndBuildTheSameTwice() throws Exception {
		RequestParams params = new RequestParams();
		params.add("title", "小明", "text/plain", "UTF-8");
		params.add("age", 7);
		String first = body(params.getEntity());
		assertTrue(first, first.contains("Content-Type: text/plain; charset=UTF-8"));
		assertEquals(first, body(params.getEntity()));
		assertEquals("http://a.example/x?age=7", params.getUrlWithParams("http://a.example/x", ""));
	}

	private String body(HttpEntity entity) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		entity.writeTo(out);
		return out.toString("UTF-8");
	}

	@Test
	public void downloaderSavesZipAndReportsJsonError() throws Exception {
		StandIn.signedInDevice();
		byte[] zip = { 'P', 'K', 3, 4, 1, 2 };
		ParentServer.files.put("f1", zip);
		final File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "f1.zip");
		final String[] result = new String[1];
		Downloader.DownloadListener listener = new Downloader.DownloadListener() {
			@Override
			public void onSuccess(File file) {
				result[0] = "ok";
			}

			@Override
			public void onFailure(String errDesc) {
				result[0] = errDesc;
			}
		};
		Downloader.Download(RuntimeEnvironment.getApplication(), CydaDor.URL_DOWNLOAD_SERVLET, "{\"fid\":\"f1\"}", target, listener);
		assertTrue(StandIn.waitFor(() -> result[0] != null));
		assertEquals("ok", result[0]);
		assertArrayEquals(zip, Files.readAllBytes(target.toPath()));

		result[0] = null;
		Downloader.Download(RuntimeEnvironment.getApplication(), CydaDor.URL_DOWNLOAD_SERVLET, "{\"fid\":\"none\"}", target, listener);
		assertTrue(StandIn.waitFor(() -> result[0] != null));
		assertTrue(result[0], result[0].contains("5") && result[0].contains("文件不存在"));
	}
}
