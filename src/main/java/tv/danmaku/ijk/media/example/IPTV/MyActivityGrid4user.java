package tv.danmaku.ijk.media.example.IPTV;

// Categories whose mtreu has four parts: the same screen as MyActivityGrid3user
public class MyActivityGrid4user extends MyActivityGrid3user {

}
