// Stand-in for EasyImage (pl.aprilapps.easyphotopicker), which no registry here serves: callbacks whose
// error and cancel handlers do nothing unless overridden.
package pl.aprilapps.easyphotopicker

abstract class DefaultCallback : EasyImage.Callbacks {
    override fun onImagePickerError(error: Throwable, source: MediaSource) {}

    override fun onCanceled(source: MediaSource) {}
}
