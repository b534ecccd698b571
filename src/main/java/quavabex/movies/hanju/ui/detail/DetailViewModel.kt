package quavabex.movies.hanju.ui.detail

import c.p.o

import app.rx.autodispose.RxAutoDispose

import com.shuyu.gsyvideoplayer.xdkj.LinesDto
import com.shuyu.gsyvideoplayer.xdkj.VideoGroupDto
import com.shuyu.gsyvideoplayer.xdkj.VideoVo

import app.movies.image.VideoPlaylistParser

import app.ui.player.DetailRepo

import g.a.a.b.u
import g.a.a.c.c_2

import quavabex.movies.hanju.db.AppDatabase
import quavabex.movies.hanju.dto.DetailDto
import quavabex.movies.hanju.dto.FavouriteOptionDto
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.ui.base.MResourceSubscriber
import quavabex.movies.hanju.ui.base.viewmodel.BaseViewModel

class DetailViewModel(@JvmField val detailRepo: DetailRepo) : BaseViewModel() {
    @JvmField val detailLiveData = o<DetailDto>()
    @JvmField val groupsLiveData = o<VideoGroupDto>()
    @JvmField val movieLiveData = o<MovieDto>()
    @JvmField val favouriteFlag = o<Boolean>()
    @JvmField val subscribedFlag = o<Boolean>()

    fun getDetailLiveData(): o<DetailDto> {
        return detailLiveData
    }

    fun getGroupsLiveData(): o<VideoGroupDto> {
        return groupsLiveData
    }

    fun getMovieLiveData(): o<MovieDto> {
        return movieLiveData
    }

    fun getFavouriteFlag():o<Boolean>{
        return favouriteFlag
    }

    fun getSubscribedFlag():o<Boolean>{
        return subscribedFlag
    }

    fun loadMovie(vodId: Int) {
        RxAutoDispose.autoDisposeSingle(AppDatabase.getInstance().watchHistoryDao().getMovieById(vodId), lifecycleOwner).a(object : u<MovieDto> {
            override fun onSuccess(t: MovieDto?) {
                movieLiveData.i(t)
            }

            override fun onSubscribe(d: c_2?) {
            }

            override fun onError(e: Throwable?) {
            }

        })
    }

    fun loadVideoGroups(vodId: String) {
        RxAutoDispose.autoDispose(detailRepo.getDetail(vodId), lifecycleOwner).b(object : MResourceSubscriber<List<DetailDto>>() {
            override fun onSuccess(t: List<DetailDto>) {
                if (t.isEmpty()){
                    return
                }
                detailLiveData.i(t[0])
                val parse = VideoPlaylistParser.parseVideos(t[0].vod_play_url)
                // play source names are separated by "$$$"
                val split = t[0].vod_player.split(Regex("[$][$][$]"))
                if (parse.size() == 0 ||split.isNullOrEmpty()){
                    groupsLiveData.i(null)
                    return
                }

                val groups = HashMap<String, ArrayList<VideoVo>>()
                var i = 0
                for (title in split){
                    if (i < parse.size()){
                        val arrayList = parse[i]
                        groups[title] = arrayList
                    }
                    i++

                }

                val groupDto = VideoGroupDto()
                val names = ArrayList<LinesDto>()
                for (sp in split){
                    val linesDto = LinesDto()
                    linesDto.name = sp
                    names.add(linesDto)
                }
                groupDto.names = names
                groupDto.groups = groups
                groupsLiveData.i(groupDto)
            }

            override fun onFailed(msg: String?) {
                super.onFailed(msg)
                groupsLiveData.i(null)
            }
        })

    }

    fun checkFavourite(vodId:String){
        RxAutoDispose.autoDispose(detailRepo.isFavorByType(vodId), lifecycleOwner).b(object : MResourceSubscriber<FavouriteOptionDto>() {
            override fun onSuccess(t: FavouriteOptionDto) {
                favouriteFlag.i(t.code == 0)
            }
        })
    }


    fun checkSubscribed(vodId:String){
        RxAutoDispose.autoDispose(detailRepo.postIsFavor(vodId), lifecycleOwner).b(object : MResourceSubscriber<FavouriteOptionDto>() {
            override fun onSuccess(t: FavouriteOptionDto) {
                subscribedFlag.i(t.code == 0)
            }
        })
    }

    fun toggleFavourite(vodId: String) {
        val cur = favouriteFlag.d()?:return
        val disposableObservable = if (cur)detailRepo.postCancelFavor(vodId) else
            detailRepo.postAddFavor(vodId)
        RxAutoDispose.autoDispose(disposableObservable, lifecycleOwner).b(object : MResourceSubscriber<FavouriteOptionDto>() {
            override fun onSuccess(t: FavouriteOptionDto) {
                favouriteFlag.i(!cur)
            }
        })
    }

    fun toggleSubscription(vodId: String) {
        val cur = subscribedFlag.d()?:return
        val disposableObservable = if (cur)detailRepo.cancelFavorByType(vodId) else
            detailRepo.addFavorByType(vodId)
        RxAutoDispose.autoDispose(disposableObservable, lifecycleOwner).b(object : MResourceSubscriber<FavouriteOptionDto>() {
            override fun onSuccess(t: FavouriteOptionDto) {
                subscribedFlag.i(!cur)
            }
        })
    }

}
