// Fills the texts that PrivacyActivity injects into the bundled pages.
function setCompany(name) { document.querySelectorAll('.company').forEach(function (e) { e.textContent = name; }); }
function textModify(name) { document.querySelectorAll('.app-name').forEach(function (e) { e.textContent = name; }); }
function setVipContent(text) { document.getElementById('vip').textContent = text; }
function setNotice(text) { document.getElementById('notice').textContent = text; }
function setQQ(text) { document.getElementById('qq').textContent = text; }
