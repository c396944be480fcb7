package velleZa.FACpack.Flash;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Test helper: a camera shadow whose getParameters gives a new copy on each call, as a real camera
 * does (Robolectric's gives one shared object), and a probe of a running Pulse's flash mode.
 * With refusesTorch set, it refuses torch mode as a camera without a torch light does.
 */
@Implements(Camera.class)
public class TorchProbe extends ShadowCamera {

	public static boolean refusesTorch;

	@Override
	@Implementation
	protected void setParameters(Camera.Parameters params) {
		if (refusesTorch && Camera.Parameters.FLASH_MODE_TORCH.equals(params.getFlashMode()))
			throw new RuntimeException("setParameters failed");
		super.setParameters(params);
	}

	@Override
	@Implementation
	protected Camera.Parameters getParameters() {
		Camera.Parameters copy = Shadow.newInstanceOf(Camera.Parameters.class);
		Map<String, String> map = ReflectionHelpers.getField(super.getParameters(), "mMap");
		ReflectionHelpers.setField(copy, "mMap", new LinkedHashMap<String, String>(map));
		return copy;
	}

	public static boolean cameraReleased(Pulse pulse) {
		return ((ShadowCamera) Shadow.extract(pulse.camera)).isReleased();
	}

	/** Waits up to 5 s for the pulse's camera to show this flash mode. */
	public static boolean waitForFlashMode(Pulse pulse, String mode) throws InterruptedException {
		for (int i = 0; i < 250; i++) {
			Camera camera = pulse.camera;
			if (camera != null && mode.equals(camera.getParameters().getFlashMode()))
				return true;
			Thread.sleep(20);
		}
		return false;
	}
}
