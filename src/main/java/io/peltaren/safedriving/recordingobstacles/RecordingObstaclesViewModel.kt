package io.peltaren.safedriving.recordingobstacles

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import app.data.result.ApiResult

/**
 * Whether the device battery settings page can be loaded; each [reload] checks it again through
 * [BatterySettingsRepositoryImplementation].
 */
class RecordingObstaclesViewModel(private val repository: BatterySettingsRepositoryImplementation) : ViewModel() {

    private val reloadTrigger = MutableLiveData<Boolean>()

    val responses: LiveData<ApiResult<Int>> =
        Transformations.switchMap(reloadTrigger) { repository.getResponse() }

    fun reload() {
        reloadTrigger.value = true
    }

    override fun onCleared() {
        repository.job.cancel()
        super.onCleared()
    }
}
