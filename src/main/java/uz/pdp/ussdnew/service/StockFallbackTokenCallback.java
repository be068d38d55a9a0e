package uz.pdp.ussdnew.service;

import app.settings.AppPreferences;

import s3.b0_2;
import s3.b_2;
import s3.d_2;

import uz.pdp.ussdnew.models.api.TokenData;

class StockFallbackTokenCallback implements d_2<TokenData> {
    final StockFallbackCallback parent;
    StockFallbackTokenCallback(StockFallbackCallback parent) {
        this.parent = parent;
    }

    @Override
    public void b(b_2<TokenData> call, b0_2<TokenData> res) {
        // A null token ends the chain with nothing stored. Otherwise the token is saved first,
        // then fetchAksiya runs again with the original input.
        if (res.a()!=null){
            AppPreferences.getInstance(parent.service.context)
                    .setToken(res.a().getToken());
            parent.service.fetchAksiya(parent.input);
        }
    }

    @Override public void a(b_2<TokenData> call, Throwable t) {
        t.getLocalizedMessage();
    }
}
