package quavabex.movies.hanju.ui.detail

import androidx.lifecycle.MutableLiveData

import app.rx.autodispose.autoDisposeFlowable
import app.rx.autodispose.autoDisposeSingle
import com.shuyu.gsyvideoplayer.xdkj.LinesDto
import com.shuyu.gsyvideoplayer.xdkj.VideoGroupDto
import com.shuyu.gsyvideoplayer.xdkj.VideoVo

import app.movies.image.VideoPlaylistParser

import app.ui.player.DetailRepo

import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable

import quavabex.movies.hanju.db.AppDatabase
import quavabex.movies.hanju.dto.DetailDto
import quavabex.movies.hanju.dto.FavouriteOptionDto
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.ui.base.MResourceSubscriber
import quavabex.movies.hanju.ui.base.viewmodel.BaseViewModel

class DetailViewModel(@JvmField val detailRepo: DetailRepo) : BaseViewModel() {
    @JvmField val detailLiveData = MutableLiveData<DetailDto>()
    @JvmField val groupsLiveData = MutableLiveData<VideoGroupDto>()
    @JvmField val movieLiveData = MutableLiveData<MovieDto>()
    @JvmField val favouriteFlag = MutableLiveData<Boolean>()
    @JvmField val subscribedFlag = MutableLiveData<Boolean>()

    fun getDetailLiveData(): MutableLiveData<DetailDto> {
        return detailLiveData
    }

    fun getGroupsLiveData(): MutableLiveData<VideoGroupDto> {
        return groupsLiveData
    }

    fun getMovieLiveData(): MutableLiveData<MovieDto> {
        return movieLiveData
    }

    fun getFavouriteFlag():MutableLiveData<Boolean>{
        return favouriteFlag
    }

    fun getSubscribedFlag():MutableLiveData<Boolean>{
        return subscribedFlag
    }

    fun loadMovie(vodId: Int) {
        AppDatabase.getInstance().watchHistoryDao().getById(vodId).autoDisposeSingle(lifecycleOwner).subscribe(object : SingleObserver<MovieDto> {
            override fun onSuccess(t: MovieDto) {
                movieLiveData.setValue(t)
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
            }

        })
    }

    fun loadVideoGroups(vodId: String) {
        detailRepo.getDetail(vodId).autoDisposeFlowable(lifecycleOwner).subscribe(object : MResourceSubscriber<List<DetailDto>>() {
            override fun onSuccess(t: List<DetailDto>) {
                if (t.isEmpty()){
                    return
                }
                detailLiveData.setValue(t[0])
                val episodeLists = VideoPlaylistParser.parseVideos(t[0].vod_play_url)
                // play source names are separated by "$$$"
                val lineNames = t[0].vod_player.split(Regex("[$][$][$]"))
                if (episodeLists.size() == 0 ||lineNames.isNullOrEmpty()){
                    groupsLiveData.setValue(null)
                    return
                }

                val groups = HashMap<String, ArrayList<VideoVo>>()
                var i = 0
                for (title in lineNames){
                    if (i < episodeLists.size()){
                        groups[title] = episodeLists[i]
                    }
                    i++

                }

                val groupDto = VideoGroupDto()
                val names = ArrayList<LinesDto>()
                for (lineName in lineNames){
                    val linesDto = LinesDto()
                    linesDto.name = lineName
                    names.add(linesDto)
                }
                groupDto.names = names
                groupDto.groups = groups
                groupsLiveData.setValue(groupDto)
            }

            override fun onFailed(msg: String?) {
                super.onFailed(msg)
                groupsLiveData.setValue(null)
            }
        })

    }

    fun checkFavourite(vodId:String){
        detailRepo.postIsFavor(vodId).autoDisposeFlowable(lifecycleOwner).subscribe(object : MResourceSubscriber<FavouriteOptionDto>() {
            override fun onSuccess(t: FavouriteOptionDto) {
                favouriteFlag.setValue(t.code == 0)
            }
        })
    }


    fun checkSubscribed(vodId:String){
        detailRepo.isFavorByType(vodId).autoDisposeFlowable(lifecycleOwner).subscribe(object : MResourceSubscriber<FavouriteOptionDto>() {
            override fun onSuccess(t: FavouriteOptionDto) {
                subscribedFlag.setValue(t.code == 0)
            }
        })
    }

    fun toggleFavourite(vodId: String) {
        val cur = favouriteFlag.value?:return
        val disposableObservable = if (cur)detailRepo.postCancelFavor(vodId) else
            detailRepo.postAddFavor(vodId)
        disposableObservable.autoDisposeFlowable(lifecycleOwner).subscribe(object : MResourceSubscriber<FavouriteOptionDto>() {
            override fun onSuccess(t: FavouriteOptionDto) {
                favouriteFlag.setValue(!cur)
            }
        })
    }

    fun toggleSubscription(vodId: String) {
        val cur = subscribedFlag.value?:return
        val disposableObservable = if (cur)detailRepo.cancelFavorByType(vodId) else
            detailRepo.addFavorByType(vodId)
        disposableObservable.autoDisposeFlowable(lifecycleOwner).subscribe(object : MResourceSubscriber<FavouriteOptionDto>() {
            override fun onSuccess(t: FavouriteOptionDto) {
                subscribedFlag.setValue(!cur)
            }
        })
    }

}
