package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Games;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds a slide's index; SlideFragment fills the slide when it is set.
 */
public class SliderViewModel extends ViewModel {
    private final MutableLiveData<Integer> mIndex = new MutableLiveData<>();

    public void setIndex(int index) {
        mIndex.setValue(index);
    }

    public LiveData<Integer> getIndex() {
        return mIndex;
    }
}
